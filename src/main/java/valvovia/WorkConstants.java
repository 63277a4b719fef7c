/*
 * Constants for the unfinished-work listener: FLAG is 0 and UNFINISHED_WORK_INTERVAL is 3600000
 * ms, which is one hour.
 */
package valvovia;

import androidx.work.Logger;

public abstract class WorkConstants {
    public static final int FLAG;
    public static final long UNFINISHED_WORK_INTERVAL;

    static {
        FLAG = 0;
        Logger.tagWithPrefix("UnfinishedWorkListener");
        UNFINISHED_WORK_INTERVAL = 3600000L;
    }
}
