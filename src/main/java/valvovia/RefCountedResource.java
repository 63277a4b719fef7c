/*
 * BaseResource with an atomic reference counter that release decrements. It also exposes shared
 * default factory and provider instances, each built with a fixed argument.
 */
package valvovia;

import java.util.concurrent.atomic.AtomicInteger;

public final class RefCountedResource extends BaseResource {
    public static final ScreenFactory2 DEFAULT_FACTORY = new ScreenFactory2(3);
    public static final IndexedProvider DEFAULT_PROVIDER = new IndexedProvider(5);
    public final AtomicInteger refCount = new AtomicInteger();

    @Override // valvovia.BaseResource
    public final void release() {
        this.refCount.decrementAndGet();
    }
}
