/*
 * Minimal AdErrorEvent wrapping an AdError built in-process, so VastAdLoader can push its own VAST
 * rejections through the same onAdError path IMA uses; it carries no request context.
 */
package nsk.ads.sdk.library.adsmanagment.loader;

import com.google.ads.interactivemedia.v3.api.AdError;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

public final class AdErrorHolder implements AdErrorEvent {
    public final AdError error;

    public AdErrorHolder(AdError error) {
        this.error = error;
    }

    @Override
    public final AdError getError() {
        return error;
    }

    @Override
    public final Object getUserRequestContext() {
        return null;
    }
}
