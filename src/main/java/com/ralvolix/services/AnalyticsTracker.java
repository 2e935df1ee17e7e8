/*
 * Sends analytics event and screen-view hits through a tracker that is built once from the
 * R.xml.app_tracker configuration. The tracker is shared through a lazily created singleton. Both
 * send methods do nothing if the tracker is null.
 */
package com.ralvolix.services;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ralvolix.R;

public class AnalyticsTracker {

    private GoogleAnalytics analytics;
    private Tracker tracker;
    private Context context;
    public static AnalyticsTracker instance;

    public AnalyticsTracker(Context context) {
        analytics = GoogleAnalytics.getInstance(context);
        tracker = analytics.newTracker(R.xml.app_tracker);
        this.context = context;
        com.google.firebase.a.a_2.a(context).a(5000L);
    }

    /**
     * The first caller's context creates the shared instance, and contexts passed on later calls
     * are ignored.
     */
    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context);
        }
        return instance;
    }

    public void sendEvent(String category, String action, String label) {
        if (tracker != null) {
            HitBuilders.EventBuilder event = new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label);
            tracker.send(event.build());
        }
    }

    public void sendScreenView(String screenName) {
        if (tracker != null) {
            // The screen name is set on the tracker before the hit is built, so the screen-view
            // hit carries that name.
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
