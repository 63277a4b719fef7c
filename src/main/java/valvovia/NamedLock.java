/*
 * Gives every NamedLock built with the same name the same ReentrantLock, kept in a static map
 * guarded by LOCK_MONITOR. A LockTracker is attached only when asked for.
 */
package valvovia;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class NamedLock {
    /**
     * The constructor only adds entries to this map and never removes them.
     */
    public static final LinkedHashMap LOCKS = new LinkedHashMap();
    public static final Monitor LOCK_MONITOR = new Monitor(6);
    public final ReentrantLock lock;
    public final LockTracker tracker;

    public NamedLock(String name, boolean tracked) {
        ReentrantLock reentrantLock;
        // One shared lock per name across all instances.
        synchronized (LOCK_MONITOR) {
            LinkedHashMap linkedHashMap = LOCKS;
            reentrantLock = (ReentrantLock) linkedHashMap.get(name);
            // The lookup and the insert share one synchronized block, so two threads using a new
            // name cannot each create their own lock.
            if (reentrantLock == null) {
                reentrantLock = new ReentrantLock();
                linkedHashMap.put(name, reentrantLock);
            }
        }
        this.lock = reentrantLock;
        // tracker is null when tracked is false.
        this.tracker = tracked ? new LockTracker(name) : null;
    }
}
