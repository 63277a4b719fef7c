/*
 * Function1 that casts its argument to Name and hands it to the NameResolver. Mode 0 calls
 * resolvePrimary and every other mode calls resolveSecondary; an argument that is not a Name
 * throws ClassCastException.
 */
package valvovia;

import kotlin.jvm.functions.Function1;

public final class ModeDispatcher implements Function1 {
    public final int mode;
    public final NameResolver resolver;

    public ModeDispatcher(NameResolver resolver, int mode) {
        this.mode = mode;
        this.resolver = resolver;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        NameResolver nameResolver = this.resolver;
        Name name = (Name) obj;
        switch (i) {
            case 0:
                // getClass throws NullPointerException for a null name before the resolver is
                // reached.
                name.getClass();
                return nameResolver.resolvePrimary(name);
            default:
                name.getClass();
                return nameResolver.resolveSecondary(name);
        }
    }
}
