package valvovia;

import androidx.work.Logger;

/**
 * Holds a zero log level and calls Logger.tagWithPrefix once, when the class loads.
 */
public abstract class BatteryNotLowTracker {

    public static final int LOG_LEVEL;

    static {
        LOG_LEVEL = 0;
        Logger.tagWithPrefix("BatteryNotLowTracker");
    }
}
