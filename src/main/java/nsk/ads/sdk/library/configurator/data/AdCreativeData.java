package nsk.ads.sdk.library.configurator.data;

/** Ids of the creative being played: ad id and creative id ("" before the first). */
public final class AdCreativeData {
    private final String adId;
    private final String creativeId;

    public AdCreativeData(String adId, String creativeId) {
        this.adId = adId;
        this.creativeId = creativeId;
    }

    public String getAdId() {
        return adId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    @Override
    public String toString() {
        return "AdCreativeData{adId=" + adId + ", creativeId=" + creativeId + '}';
    }
}
