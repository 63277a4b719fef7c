package nsk.ads.sdk.library.configurator.data;

/** One DMP segment: its id and its type ("gender" or "age"). */
public record SegmentsItem(String id, String type) {
}
