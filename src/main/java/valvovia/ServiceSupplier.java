/*
 * Supplier whose kind picks the product: kind 0 gives a new ServiceRegistry on each call, kind 1
 * the system default ProxySelector, and any other kind a new single-thread scheduled executor
 * wrapped as ScheduledExecutorWrapper.
 */
package valvovia;

import java.net.ProxySelector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ServiceSupplier implements ProviderApi {
    /**
     * The shared instance uses kind 2, so each get call creates another executor.
     */
    public static final ServiceSupplier instance = new ServiceSupplier(2);
    public final int kind;

    public ServiceSupplier(int i) {
        this.kind = i;
    }

    @Override // valvovia.ProviderApi
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new ServiceRegistry();
            case 1:
                return ProxySelector.getDefault();
            default:
                Object defaults = ExecutorDefaults.INSTANCE;
                ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor(ThreadFactories.DEFAULT_FACTORY);
                // The executor is wrapped only when it is not already a ScheduledExecutorWrapper.
                return scheduledExecutorService instanceof ScheduledExecutorWrapper ? (ScheduledExecutorWrapper) scheduledExecutorService : new ScheduledExecutorWrapper(scheduledExecutorService);
        }
    }
}
