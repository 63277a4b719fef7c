/*
 * Pending item that can bind a surface and stop playback.
 */
package valvovia;

public interface PlaybackController2 extends PendingItem {
    void bindSurface(IntervalList intervalList, LaunchPhase launchPhase);

    void stopPlayback();
}
