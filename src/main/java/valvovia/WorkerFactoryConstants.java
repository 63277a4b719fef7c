/*
 * Zero flags constant; loading the class also builds a Logger tag.
 */
package valvovia;

import androidx.work.Logger;

public abstract class WorkerFactoryConstants {
    public static final int NO_FLAGS;
    static {
        NO_FLAGS = 0;
        Logger.tagWithPrefix("DelegatingWkrFctry");
    }
}
