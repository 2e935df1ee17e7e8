/*
 * Static helpers for typed view lookup, registering a saved image in the media store, a share
 * chooser that leaves out one app, and small queries for network state, store link, version code
 * and keyboard toggling. shareWithoutFacebook is the most involved. It builds two parallel lists
 * from the apps that can handle an intent. It then shows them in a dialog, launches the single
 * match directly, or does nothing when there is no match.
 */
package com.ralvolix.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralvolix.adapter.AppAdapter;
import com.orhanobut.dialogplus.a_2;
import com.orhanobut.dialogplus.m;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    /**
     * Class.cast throws ClassCastException when the found view has another type, and returns null
     * unchanged when no view has the id.
     */
    public static <T extends View> T findView(View view, int id, Class<T> type) {
        return type.cast(view.findViewById(id));
    }

    public static <T extends View> T findView(Activity activity, int id, Class<T> type) {
        return type.cast(activity.findViewById(id));
    }


    public static void addImageToGallery(Context context, final String filePath) {

        ContentValues values = new ContentValues();

        // Only a media store row holding the path, the MIME type and the current time is inserted.
        // The file itself is neither copied nor checked.
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);

        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void shareWithoutFacebook(final Activity activity, final Intent intent) {
        final List<String> packageNames = new ArrayList<>();
        final List<ResolveInfo> resolveInfos = new ArrayList<>();
        final PackageManager pm = activity.getPackageManager();
        // resolveInfos starts as a copy of the query result and must stay index-aligned with
        // packageNames, because the dialog looks up both by the same position.
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
        resolveInfos.addAll(resolveInfoList);
        if (!resolveInfoList.isEmpty()) {
            int index = 0;
            for (ResolveInfo info : resolveInfoList) {
                String incomingPackageName = info.activityInfo.packageName;
                // index advances only for kept entries, so remove(index) always hits the entry
                // just read. For [A, X, B] where X matches, X is removed at index 1, leaving
                // resolveInfos as [A, B] beside packageNames [A, B]. Any package name containing
                // the text matches, not only an exact one.
                if (incomingPackageName.contains("com.facebook.katana")) {
                    resolveInfos.remove(index);
                } else {
                    packageNames.add(incomingPackageName);
                    index++;
                }
            }
        }

        // With two or more apps a chooser dialog is shown, with exactly one it is launched
        // straight away, and with none nothing happens.
        if (packageNames.size() > 1) {
            AppAdapter adapter = new AppAdapter(activity, android.R.layout.select_dialog_item, android.R.id.text1, packageNames);
            a_2 dialog = a_2.a(activity)
                    .a(adapter)
                    .a(true)
                    .a(new m() {
                        @Override
                        public void a(a_2 dialog, Object item, View view, int position) {
                            // The position of the tapped row picks both the package and the
                            // activity from the two aligned lists.
                            intent.setComponent(new ComponentName(packageNames.get(position), resolveInfos.get(position).activityInfo.name));
                            intent.setPackage(packageNames.get(position));
                            activity.startActivity(intent);
                        }
                    })
                    .a(Gravity.BOTTOM)
                    .b(true)
                    .a();
            dialog.a();
        } else if (packageNames.size() == 1) {
            intent.setComponent(new ComponentName(packageNames.get(0), resolveInfos.get(0).activityInfo.name));
            intent.setPackage(packageNames.get(0));
            activity.startActivity(intent);
        }

    }


    public static Bitmap decodeBitmapFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network or it is not connected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    public static String getPlayStoreUrl(Context context) {
        // Uses the application context's package name, so the link points at this app's own store
        // page.
        return "https://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName();
    }

    public static String cleanUsername(String str) {
        // Removes every @ and every space, so "@ ab cd" becomes "abcd".
        return str.replace("@", "").replace(" ", "");
    }

    public static int getVersionCode(Context context) {
        // Stays 0 when the package cannot be found, so a 0 result means the lookup failed.
        int versionCode = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * The hide flags are always 0.
     */
    public static void toggleKeyboard(Context context, int showFlags) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
        // showFlags matters only when it is being shown.
        imm.toggleSoftInput(showFlags, 0);
    }

}
