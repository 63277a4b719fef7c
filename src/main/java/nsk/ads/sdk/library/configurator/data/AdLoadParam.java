/*
 * Immutable value object that carries the fifteen values of one ad request from the code that
 * builds it to the loaders that read them back through plain getters. Every field is final and set
 * only in the constructor, so a loader sees exactly what the builder passed. Nothing is checked or
 * defaulted here: null strings, negative ids or a zero timeout pass through as given.
 */
package nsk.ads.sdk.library.configurator.data;

import nsk.ads.sdk.library.configurator.enums.AdType;

/** One VAST (or Yandex) ad request as BaseAdManager builds it for the loaders. */
public final class AdLoadParam {
    private final int vastId;
    private final String vastUrl;
    private final String sessionId;
    private final int vastBlockId;
    private final AdType adType;
    private final int adOrdinal;
    private final int sellerId;
    private final int requestNumber;
    private final String upid;
    private final String primaryTag;
    private final String fallbackTag;
    private final int pst;
    private final int blockDuration;
    private final long timeoutMs;
    private final String traceId;

    /**
     * Arguments are positional, and seven of them are int. Swapping two neighbours, such as
     * adOrdinal and sellerId or pst and blockDuration, still compiles but mislabels the request,
     * so call sites must keep this order.
     */
    public AdLoadParam(int vastId, String vastUrl, String sessionId, int vastBlockId, AdType adType,
                       int adOrdinal, int sellerId, int requestNumber, String upid, String primaryTag,
                       String fallbackTag, int pst, int blockDuration, long timeoutMs, String traceId) {
        this.vastId = vastId;
        this.vastUrl = vastUrl;
        this.sessionId = sessionId;
        this.vastBlockId = vastBlockId;
        this.adType = adType;
        this.adOrdinal = adOrdinal;
        this.sellerId = sellerId;
        this.requestNumber = requestNumber;
        this.upid = upid;
        this.primaryTag = primaryTag;
        this.fallbackTag = fallbackTag;
        this.pst = pst;
        this.blockDuration = blockDuration;
        this.timeoutMs = timeoutMs;
        this.traceId = traceId;
    }

    public int getVastId() { return vastId; }

    public String getVastUrl() { return vastUrl; }

    public String getSessionId() { return sessionId; }

    public int getVastBlockId() { return vastBlockId; }

    public AdType getAdType() { return adType; }

    public int getAdOrdinal() { return adOrdinal; }

    public int getSellerId() { return sellerId; }

    public int getRequestNumber() { return requestNumber; }

    public String getUpid() { return upid; }

    public String getPrimaryTag() { return primaryTag; }

    public String getFallbackTag() { return fallbackTag; }

    public int getPst() { return pst; }

    public int getBlockDuration() { return blockDuration; }

    /**
     * This is the only long field; every other number of the request is an int.
     */
    public long getTimeoutMs() { return timeoutMs; }

    public String getTraceId() { return traceId; }

    @Override
    public String toString() {
        // Only five fields go into the text: vastId, vastUrl, adType, requestNumber and traceId.
        // Log lines built from it never show the session, upid, tags, seller, block or timing
        // values.
        return "AdLoadParam{vastId=" + vastId + ", vastUrl=" + vastUrl + ", adType=" + adType
                + ", requestNumber=" + requestNumber + ", traceId=" + traceId + '}';
    }
}
