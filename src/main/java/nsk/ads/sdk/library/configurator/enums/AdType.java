package nsk.ads.sdk.library.configurator.enums;

/**
 * The three ad positions of the SDK. getAdType() is the name the ads list of the server uses and
 * the value put into {{SPOT_TYPE}} of the VAST and tracker links.
 */
public enum AdType {
    PRE_ROLL("pre-roll"),
    MID_ROLL("mid-roll"),
    PAUSE_ROLL("pause-roll");

    private final String adType;

    AdType(String adType) {
        this.adType = adType;
    }

    public String getAdType() {
        return adType;
    }
}
