/*
 * Supplies a timestamp as a boxed Long, so null can be returned.
 */
package valvovia;

public interface TimestampSource {

    Long getTimestamp();
}
