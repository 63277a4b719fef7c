/*
 * Callbacks through which a VAST view reports start, error and finish.
 */
package nsk.ads.sdk.library.adsmanagment.data.vast;

public interface VastViewInterface {
    void onVideoStarted(String url, double duration);

    void onError(String message);

    void onFinished();
}
