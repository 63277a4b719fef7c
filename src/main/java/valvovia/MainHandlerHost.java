/*
 * Hosts a Clock and a Monitor that are created in the constructor, plus a MainHandler on the main
 * looper that is created lazily on first need. isAvailable always reports false.
 */
package valvovia;

import android.os.Looper;
import android.os.SystemClock;

public final class MainHandlerHost extends BaseHost {
    public MainHandler mainHandler;
    public final Clock clock;
    public final Monitor monitor;
    public boolean enabled = true;
    public final DelegatingAdapter tickCallback = new DelegatingAdapter(this, 17);

    public MainHandlerHost(HostContext hostContext) {
        super(hostContext);
        Clock clock = new Clock();
        clock.host = this;
        HostContext context = (HostContext) this.context;
        clock.tickTask = new ClockTask(clock, context, 0);
        // Both times start from the same elapsedRealtime reading, so start and last time begin
        // equal.
        clock.lastTime = clock.startTime = SystemClock.elapsedRealtime();
        this.clock = clock;
        this.monitor = new Monitor(this);
    }

    public final void ensureMainHandler() {
        // refresh runs on every call, but the handler is built only once and then reused.
        refresh();
        if (this.mainHandler == null) {
            this.mainHandler = new MainHandler(Looper.getMainLooper(), 2);
        }
    }

    @Override
    public final boolean isAvailable() {
        return false;
    }
}
