/*
 * Links a VastAdView to a VastVideoView's tracker list for pause/resume callbacks.
 */
package nsk.ads.sdk.library.adsmanagment.data.vast;

public final class CueWrapper {

    public final VastAdView owner;

    public CueWrapper(VastAdView owner) {
        this.owner = owner;
    }
}
