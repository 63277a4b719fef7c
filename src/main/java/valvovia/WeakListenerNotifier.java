/*
 * Keeps listeners behind weak references and calls a callback with each referenced listener, after
 * filtering the list in place with ReferenceFilter.
 */
package valvovia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class WeakListenerNotifier {
    public final ArrayList listeners = new ArrayList<>();

    public final void forEachListener(Function1 onForEach) {
        ReferenceFilter filter = ReferenceFilter.INSTANCE;
        ArrayList listeners = this.listeners;
        ModuleUtils.filterInPlace(listeners, false, filter);
        for (WeakReference reference : (ArrayList<WeakReference>) listeners) {
            Object obj = reference.get();
            // getClass throws NullPointerException for a cleared reference, so every entry left by
            // the filter must still hold its object at this point.
            obj.getClass();
            onForEach.invoke(obj);
        }
    }
}
