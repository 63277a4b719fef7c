/*
 * Callback receiving a duration and seekable and live flags on refresh.
 */
package valvovia;

public interface SourceInfoListener {
    void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
}
