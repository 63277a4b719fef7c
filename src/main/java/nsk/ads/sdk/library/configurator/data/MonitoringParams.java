package nsk.ads.sdk.library.configurator.data;

/**
 * What the monitoring listener learns about one creative: creative id, ad ordinal in the block,
 * block size, block key, ad id, the VAST url and the "no banner" flag ("0" when a creative came).
 */
public record MonitoringParams(String creativeId, String adOrdinal, String blockSize, String blockKey,
                               String adId, String vastUrl, String noBanner) {
}
