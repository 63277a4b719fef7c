/*
 * Callbacks a midroll listener receives: ready, stop and close, plus ad start, ad end, error and
 * event notices that each carry two strings.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.interfaces;

public interface MidrollCallback {

    void onReady();

    void onAdStart(String first, String second);

    void onAdEnd(String first, String second);

    void onStop();

    void onClose();

    void onError(String first, String second);

    void onEvent(String first, String second);
}
