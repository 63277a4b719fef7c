/*
 * Runnable that sets a shared AtomicBoolean to true when run, whatever variant it was built with.
 */
package valvovia;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A Runnable that sets an AtomicBoolean flag to true.
 */
public final class FlagSettingRunnable implements Runnable {
    public final int variant;
    public final AtomicBoolean flag;

    public FlagSettingRunnable(final AtomicBoolean flag, final int variant) {
        this.variant = variant;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // Both branches set the flag, so every variant gives the same outcome. Running it more
        // than once leaves the flag true.
        switch (this.variant) {
            case 0:
                this.flag.set(true);
                return;
            default:
                this.flag.set(true);
                return;
        }
    }
}
