/*
 * Lists two playback modes, Lsq2 and Impulse, which carry no extra state.
 */
package valvovia;

public enum PlaybackMode {
    Lsq2,
    Impulse;

    PlaybackMode() {
    }
}
