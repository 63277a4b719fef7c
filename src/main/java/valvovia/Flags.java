/*
 * Holds two shared AtomicBoolean flags, both false until some caller sets them.
 */
package valvovia;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Flags {
    public static final AtomicBoolean initializedFlag = new AtomicBoolean(false);
    public static final AtomicBoolean runningFlag = new AtomicBoolean(false);
}
