/*
 * Immutable record of the ad request that a slot's tracker events refer to: ten values fixed in
 * the constructor and read back through getters. A default instance stands for the time before any
 * request exists.
 */
package nsk.ads.sdk.library.configurator.data;

/** The ad request that tracker events of a slot refer to (see BaseAdManager.buildPlaceholderParams). */
public final class AdvertisingEventParams {
    private final int vastId;
    private final String vastUrl;
    private final String sessionId;
    private final int spotId;
    private final int sellerId;
    private final int blockId;
    private final String upid;
    private final int blockDuration;
    private final int pstTime;
    private final String traceId;

    /**
     * Order matters for the three adjacent ints spotId, sellerId and blockId. A swap compiles
     * silently and sends the wrong ids to trackers.
     */
    public AdvertisingEventParams(int vastId, String vastUrl, String sessionId, int spotId, int sellerId,
                                  int blockId, String upid, int blockDuration, int pstTime, String traceId) {
        this.vastId = vastId;
        this.vastUrl = vastUrl;
        this.sessionId = sessionId;
        this.spotId = spotId;
        this.sellerId = sellerId;
        this.blockId = blockId;
        this.upid = upid;
        this.blockDuration = blockDuration;
        this.pstTime = pstTime;
        this.traceId = traceId;
    }

    /** Params of "no request yet": zeros and empty strings. */
    public static AdvertisingEventParams getDefaultParams() {
        // Each call builds a fresh instance. Its getSpotId yields "0", not an empty string,
        // because spotId is an int.
        return new AdvertisingEventParams(0, "", "", 0, 0, 0, "", 0, 0, "");
    }

    public int getVastId() {
        return vastId;
    }

    public String getVastUrl() {
        return vastUrl;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * This is the only getter that converts its field: the int is returned as decimal text, so 12
     * gives "12".
     */
    public String getSpotId() {
        return String.valueOf(spotId);
    }

    public int getSellerId() {
        return sellerId;
    }

    public int getBlockId() {
        return blockId;
    }

    public String getUpid() {
        return upid;
    }

    public int getBlockDuration() {
        return blockDuration;
    }

    public int getPstTime() {
        return pstTime;
    }

    public String getTraceId() {
        return traceId;
    }
}
