/*
 * A callback for playback completion and state changes.
 */
package valvovia;

public interface PlaybackListener {
    void onComplete();

    void onStateChanged(int state);
}
