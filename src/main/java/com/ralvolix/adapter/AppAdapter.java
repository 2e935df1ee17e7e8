/*
 * ArrayAdapter over package names. As each row is drawn, it queries the PackageManager and turns
 * the row into the installed app's label, with the app's icon on the left spaced 12dp from the
 * text.
 */
package com.ralvolix.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class AppAdapter extends ArrayAdapter<String> {

    int textViewId;
    List<String> packageNames;
    PackageManager packageManager;

    public AppAdapter(Context context, int resource, int textViewResourceId, List<String> packageNames) {
        super(context, resource, textViewResourceId, packageNames);

        packageManager = context.getPackageManager();

        textViewId = textViewResourceId;
        this.packageNames = packageNames;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String packageName = packageNames.get(position);
        // super.getView inflates or reuses the row and sets the raw package name as its text; the
        // lines below then overwrite that text.
        View view = super.getView(position, convertView, parent);

        try {
            ApplicationInfo app = packageManager.getApplicationInfo(packageName, 0);
            CharSequence label = packageManager.getApplicationLabel(app);
            Drawable icon = packageManager.getApplicationIcon(packageName);

            TextView textView = view.findViewById(textViewId);

            textView.setText(label);
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            // Converts 12dp to pixels for the current screen density, truncated by the cast; at
            // density 2.0 this gives 24 px.
            final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    getContext().getResources().getDisplayMetrics());
            textView.setCompoundDrawablePadding(padding);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return view;
    }
}
