/*
 * Shared singleton that bundles a listener collection with the main-thread Looper.
 */
package valvovia;

import android.os.Looper;

public final class MainLooperHolder {

    /**
     * Built once, when the class loads.
     */
    public static final MainLooperHolder INSTANCE = new MainLooperHolder(new Listeners(24), Looper.getMainLooper());
    public final Listeners listeners;
    public final Looper looper;

    public MainLooperHolder(Listeners listeners, Looper looper) {
        this.listeners = listeners;
        this.looper = looper;
    }
}
