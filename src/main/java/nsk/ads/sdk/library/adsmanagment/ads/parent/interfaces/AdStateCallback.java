package nsk.ads.sdk.library.adsmanagment.ads.parent.interfaces;

public interface AdStateCallback {
}
