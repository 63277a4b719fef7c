/*
 * Holds an owner together with a factory and an initializer function. REGISTRY, an
 * insertion-ordered set, and LOCK are static, so every instance shares the same pair.
 */
package valvovia;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LazyRegistration {

    public static final LinkedHashSet REGISTRY = new LinkedHashSet();
    public static final Object LOCK = new Object();
    public final Context2 owner;
    public final Function1 factory;
    public final Function0 initializer;

    public LazyRegistration(Context2 owner, Function1 factory, Function0 initializer) {
        this.owner = owner;
        this.factory = factory;
        this.initializer = initializer;
    }
}
