/*
 * Function1 that hands a PlatformSsoAndroid.RedirectResult, with the stored PlatformSsoAndroid and
 * callback, to one of two helpers chosen by variant and returns that helper's result.
 */
package com.zenrorio.shieldauthlib.sso;

import kotlin.jvm.functions.Function1;

public final class RedirectResultHandler implements Function1 {
    public final int variant;
    public final PlatformSsoAndroid platformSso;
    public final Function1 callback;

    public RedirectResultHandler(PlatformSsoAndroid platformSso, Function1 callback, int variant) {
        this.variant = variant;
        this.platformSso = platformSso;
        this.callback = callback;
    }

    @Override
    public final Object invoke(final Object p1) {
        int i = this.variant;
        Function1 callback = this.callback;
        PlatformSsoAndroid platformSso = this.platformSso;
        // Variant 0 finishes the authorization, any other the session end
        if (i == 0) {
            // The argument is cast to RedirectResult in both branches, so any other type throws
            // ClassCastException.
            return PlatformSsoAndroid$authAndExchange$1$1.invoke$exchangeAndDispatch(platformSso, callback, (PlatformSsoAndroid.RedirectResult) p1);
        }
        return PlatformSsoAndroid$endSession$1$1.invoke$finish(platformSso, callback, (PlatformSsoAndroid.RedirectResult) p1);
    }
}
