/*
 * Stand-in for the Google Analytics SDK's tracker, which Maven Central does not serve and whose
 * service can't be reached here. It keeps the hits it is given between start and stop; dispatch
 * writes them to the log and empties the queue. Nothing goes over the network.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
    private static final String TAG = "GoogleAnalyticsTracker";
    private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

    private final List<String> hits = new ArrayList<String>();
    private String account;

    public static GoogleAnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void start(String account, Context context) {
        this.account = account;
    }

    public void trackPageView(String page) {
        queue("pageview " + page);
    }

    public void trackEvent(String category, String action, String label, int value) {
        queue("event " + category + "/" + action + "/" + label + " = " + value);
    }

    public void setCustomVar(int index, String name, String value) {
        queue("customvar " + index + " " + name + " = " + value);
    }

    public void dispatch() {
        for (String hit : hits) {
            Log.i(TAG, account + ": " + hit);
        }
        hits.clear();
    }

    public void stop() {
        account = null;
    }

    private void queue(String hit) {
        // Hits count only while the tracker is started.
        if (account != null) {
            hits.add(hit);
        }
    }
}
