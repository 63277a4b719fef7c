/*
 * Process-wide singleton that reports whether the calling thread is Android's main thread. It also
 * carries a shared Monitor and its own CallbackList.
 */
package valvovia;

import android.os.Looper;

public final class MainThreadChecker extends BillingErrorMapper {
    public static volatile MainThreadChecker instance;
    public static final Monitor MONITOR = new Monitor(1);
    public final CallbackList delegate = new CallbackList();

    public MainThreadChecker() {
        super(0);
    }

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * null check stops two racing threads from both creating an instance.
     */
    public static MainThreadChecker getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadChecker.class) {
            if (instance == null) {
                instance = new MainThreadChecker();
            }
        }
        return instance;
    }

    public final boolean isMainThread() {
        // Compares the thread object itself, so a thread with a similar name or priority never
        // counts as main.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
