/*
 * Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads / mobileads-instream), which
 * no registry here serves (see notes/deps.md 3.2). Only the members the in-tree ad SDK (nsk) calls,
 * written from those calls. No Yandex ad ever loads: every load request fails at once.
 */
package com.yandex.mobile.ads.instream.player.ad.error;

public final class InstreamAdPlayerError {
    public enum Reason {
        UNKNOWN
    }

    private final Reason reason;
    private final Throwable underlyingError;

    public InstreamAdPlayerError(Reason reason, Throwable underlyingError) {
        this.reason = reason;
        this.underlyingError = underlyingError;
    }

    public Reason getReason() {
        return reason;
    }

    public Throwable getUnderlyingError() {
        return underlyingError;
    }
}
