/*
 * Supplies an object on each get call, chosen by kind, from a wrapped provider. Kind 0 unwraps the
 * component from a ComponentHolder. Any other kind schedules a new TimeoutTask on the holder's
 * executor and returns it paired with its future.
 */
package valvovia;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedProvider implements ProviderApi {
    public final int kind;
    public final ProviderApi provider;

    public DelayedProvider(ProviderApi providerApi, int kind) {
        this.kind = kind;
        this.provider = providerApi;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        ProviderApi provider = this.provider;
        switch (kind) {
            case 0: {
                Object lock = ProviderModule.lock;
                // Returns the holder's component, fetched anew from the provider on each call.
                return (ComponentApi) ((ComponentHolder) provider.get()).component();
            }
            default: {
                ScheduledExecutorHolder holder = (ScheduledExecutorHolder) provider.get();
                // This throws NullPointerException if the provider returns null.
                holder.getClass();
                TimeoutSignal signal = TimeoutSignal.INSTANCE;
                TimeoutTask task = new TimeoutTask(signal);
                // Each call schedules a separate task to run after 10000 ms (10 seconds).
                ScheduledFuture future = holder.executor.schedule(task, 10000L, TimeUnit.MILLISECONDS);
                return new PendingTimeout(task, future);
            }
        }
    }
}
