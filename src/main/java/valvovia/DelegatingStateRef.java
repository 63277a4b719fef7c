/*
 * A StateRef that forwards both reads and writes to the object returned by getDelegate.
 */
package valvovia;

import kotlin.jvm.functions.Function0;

public final class DelegatingStateRef extends StateRefBase implements StateRef {
    public DelegatingStateRef(String str, Function0 function0) {
        super(str, function0);
    }

    @Override
    public final StateRefValue getReference() {
        return ((StateRef) getDelegate()).getReference();
    }

    @Override
    public final void set(Object obj) {
        ((StateRef) getDelegate()).set(obj);
    }
}
