/*
 * Stand-in for the MyTracker SDK (com.my.tracker:mytracker-sdk), which no registry here serves
 * (see notes/deps.md 3.3). Only the members NskAds.initMyTracker calls, written from that call.
 * It keeps what it is told and sends nothing anywhere.
 */
package com.my.tracker;

public final class MyTrackerParams {
    private String customUserId;

    public MyTrackerParams setCustomUserId(String customUserId) {
        this.customUserId = customUserId;
        return this;
    }

    public String getCustomUserId() {
        return customUserId;
    }
}
