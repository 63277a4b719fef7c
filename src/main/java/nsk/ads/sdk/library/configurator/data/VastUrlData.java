package nsk.ads.sdk.library.configurator.data;

import nsk.ads.sdk.library.configurator.enums.AdType;

/** Which ad of the ads list a VAST request is for (type and request number) and the values of its placeholders. */
public final class VastUrlData extends ExtendedEventParams {
    private final AdType adType;
    private final int requestNumber;

    public VastUrlData(AdType adType, int requestNumber) {
        this.adType = adType;
        this.requestNumber = requestNumber;
    }

    public AdType getAdType() {
        return adType;
    }

    public int getRequestNumber() {
        return requestNumber;
    }
}
