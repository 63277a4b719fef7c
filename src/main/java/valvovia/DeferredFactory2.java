/*
 * Deferred producer chosen by kind: kind 0 builds a new DeferredInstance around the holder on
 * every call, and any other kind reads Kotlin metadata from the holder's javaClass.
 */
package valvovia;

import kotlin.jvm.functions.Function0;

public final class DeferredFactory2 implements Function0 {
    public final int kind;
    public final FactoryHolder owner;

    public DeferredFactory2(FactoryHolder factoryHolder, int kind) {
        this.kind = kind;
        this.owner = factoryHolder;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        FactoryHolder factoryHolder = this.owner;
        switch (i) {
            case 0:
                return new DeferredInstance(factoryHolder);
            default:
                return ComposeHelpers.readKotlinMetadata(factoryHolder.javaClass);
        }
    }
}
