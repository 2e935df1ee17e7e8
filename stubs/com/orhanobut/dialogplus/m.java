package com.orhanobut.dialogplus;

import android.view.View;

/**
 * Stand-in for the DialogPlus item click listener.
 */
public interface m {
    void a(a_2 dialog, Object item, View view, int position);
}
