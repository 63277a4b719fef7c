/*
 * Stand-in for the MyTracker SDK (com.my.tracker:mytracker-sdk), which no registry here serves
 * (see notes/deps.md 3.3). Only the members NskAds.initMyTracker calls, written from that call.
 * It keeps what it is told and sends nothing anywhere.
 */
package com.my.tracker;

import android.app.Activity;
import android.app.Application;

public final class MyTracker {
    private static final MyTrackerParams params = new MyTrackerParams();
    private static final MyTrackerConfig config = new MyTrackerConfig();
    private static String sdkKey;

    private MyTracker() {
    }

    public static MyTrackerParams getTrackerParams() {
        return params;
    }

    public static MyTrackerConfig getTrackerConfig() {
        return config;
    }

    public static void initTracker(String key, Application application) {
        sdkKey = key;
    }

    public static void trackLaunchManually(Activity activity) {
    }

    public static void trackLoginEvent(String userId, String vkConnectId) {
    }
}
