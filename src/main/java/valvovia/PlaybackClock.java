/*
 * Exposes a state plus per-field durations and ranges keyed by ClockField.
 */
package valvovia;

public interface PlaybackClock {
    ClockState getState();

    long getDuration(ClockField clockField);

    ClockRange getRange(ClockField clockField);
}
