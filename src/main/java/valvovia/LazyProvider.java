/*
 * Supplies a dependency on demand by resolving it from the event channel's registry. Variant 0
 * casts the result to a component, and any other variant casts it to a service.
 */
package valvovia;

import kotlin.jvm.functions.Function0;

public final class LazyProvider implements Function0 {
    public final int variant;
    public final EventChannel channel;

    public LazyProvider(EventChannel channel, int variant) {
        this.variant = variant;
        this.channel = channel;
    }

    @Override
    public final Object invoke() {
        // variant selects which dependency is resolved
        switch (this.variant) {
            case 0:
                return (ProvidedComponent) ComponentLocator.resolve(this.channel.getRegistry());
            // Any variant other than 0 ends here, so a registry entry of another type fails this
            // cast with ClassCastException.
            default:
                return (ProvidedService) ComponentLocator.resolve(this.channel.getRegistry());
        }
    }
}
