/*
 * BaseEntry subclass that adds a mutable timestamp stored as a long.
 */
package valvovia;

public final class TimestampedEntry extends BaseEntry {
    public long timestamp;
}
