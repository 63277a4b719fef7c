/*
 * Immutable pairing of a ConfigKeys item with a long timestamp, both set at construction.
 */
package valvovia;

public final class TimestampedItem {
    public final ConfigKeys item;
    public final long timestamp;

    public TimestampedItem(ConfigKeys item, long timestamp) {
        this.item = item;
        this.timestamp = timestamp;
    }
}
