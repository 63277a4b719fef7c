package valvovia;

import android.os.SystemClock;

/**
 * Holds a label and the time it was created.
 */
public final class TimedLabel {
    /**
     * The start time in ms since boot.
     */
    public final long startTimeMs;

    /**
     * The label.
     */
    public final String label;

    public TimedLabel(final TimedLabelSource timer, final String label) {
        this.label = label;
        // The result is discarded; a null timer still throws NullPointerException here.
        timer.getDelegate();
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
        startTimeMs = SystemClock.elapsedRealtime();
    }
}
