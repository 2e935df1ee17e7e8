/*
 * Stores string settings in the private user_settings SharedPreferences, through a singleton built
 * from the application context. Each putString opens an editor, writes one key and commits it
 * synchronously unless batchMode is set. Reads go straight to the preferences object.
 */
package com.ralvolix.services;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

public class PreferenceStore {
    private WeakReference<Context> appContext;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private static PreferenceStore instance;
    private boolean batchMode = false;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        appContext = new WeakReference(context.getApplicationContext());
    }

    public static PreferenceStore getInstance(Context context) {
        if (instance == null) instance = new PreferenceStore(context.getApplicationContext());
        return instance;
    }

    public void putString(String key, String value) {
        openEditor();
        editor.putString(key, value);
        commitEditor();
    }





    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }



    /**
     * When an editor is already open it is reused rather than replaced.
     */
    private void openEditor() {
        if (!batchMode) {
            if (editor == null)
                editor = prefs.edit();
        }
    }

    private void commitEditor() {
        if (!batchMode && editor != null) {
            // commit() writes synchronously. Clearing the field makes the next put start with a
            // fresh editor.
            editor.commit();
            editor = null;
        }
    }
}
