/*
 * Builds and shows a platform android.app.AlertDialog through its Builder.
 */
package android.support.v7.a.c;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the support library's alert dialog builder: hands on to
 * android.app.AlertDialog.Builder.
 */
public class a_2 {
    private final AlertDialog.Builder builder;

    public a_2(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public a_2 a(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public a_2 a(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public a_2 b(View view) {
        builder.setView(view);
        return this;
    }

    public AlertDialog b() {
        return builder.create();
    }

    public AlertDialog c() {
        return builder.show();
    }
}
