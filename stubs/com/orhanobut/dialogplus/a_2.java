/*
 * Lists rows in a separate android.app.Dialog, whereas DialogPlus adds its own view to the
 * activity's window.
 */
package com.orhanobut.dialogplus;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Stand-in for the DialogPlus library's dialog: lists an adapter's rows in a Dialog at the given
 * gravity and hands a tapped row to the item listener.
 */
public class a_2 {
    private final Dialog dialog;

    private a_2(final Builder builder) {
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView list = new ListView(builder.context);
        list.setAdapter(builder.adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (builder.listener != null) {
                    builder.listener.a(a_2.this, builder.adapter.getItem(position), view, position);
                }
            }
        });
        dialog.setContentView(list);
        dialog.setCancelable(builder.cancelable);
        dialog.getWindow().setGravity(builder.gravity);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                builder.expanded ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static Builder a(Context context) {
        return new Builder(context);
    }

    /** Shows the dialog. */
    public void a() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private ListAdapter adapter;
        /**
         * Cancelable and gravity start as false and 0 unless set, unlike DialogPlus, whose builder
         * defaults to cancelable at the bottom.
         */
        private boolean cancelable;
        private m listener;
        private int gravity;
        private boolean expanded;

        Builder(Context context) {
            this.context = context;
        }

        public Builder a(ListAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder a(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder a(m listener) {
            this.listener = listener;
            return this;
        }

        public Builder a(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder b(boolean expanded) {
            this.expanded = expanded;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
