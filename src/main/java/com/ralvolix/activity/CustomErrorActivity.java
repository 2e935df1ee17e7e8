/*
 * Crash screen opened with the crash details in its launch Intent. It shows a single button and
 * wraps the stack trace text in a new Exception passed to g.a. The button then either restarts the
 * activity named in the Intent or closes the app, handing over the event listener read from that
 * same Intent.
 */
package com.ralvolix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.a.d;
import android.view.View;
import android.widget.Button;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.a.a.g;
import com.ralvolix.R;

public class CustomErrorActivity extends d {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_screen);

        Button restartButton = findViewById(R.id.customactivityoncrash_error_activity_restart_button);
        Button moreInfoButton = findViewById(R.id.customactivityoncrash_error_activity_more_info_button);
        // Only the restart button stays visible; the layout's more-info button is hidden.
        moreInfoButton.setVisibility(View.GONE);

        // The crash trace becomes only the message; the new Exception's own stack trace points at
        // this method, not at the crash site.
        Exception e = new Exception(CustomActivityOnCrash.getStackTraceFromIntent(getIntent()));

        g.a(e);

        final Class<? extends Activity> restartClass = CustomActivityOnCrash.getRestartActivityClassFromIntent(getIntent());
        final CustomActivityOnCrash.EventListener eventListener = CustomActivityOnCrash.getEventListenerFromIntent(getIntent());

        // With no restart activity in the Intent, the same button closes the app instead of
        // relaunching it.
        if (restartClass != null) {
            //Set the functionality to the button
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CustomErrorActivity.this, restartClass);
                    CustomActivityOnCrash.restartApplicationWithIntent(CustomErrorActivity.this, intent, eventListener);
                }
            });
        } else {
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomActivityOnCrash.closeApplication(CustomErrorActivity.this, eventListener);
                }
            });
        }
    }
}
