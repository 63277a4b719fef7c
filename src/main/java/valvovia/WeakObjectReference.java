package valvovia;

import java.lang.ref.WeakReference;

/**
 * Holds no reference queue. get() returns null once the referent has been collected.
 */
public final class WeakObjectReference extends WeakReference {
    public WeakObjectReference(Object obj) {
        super(obj);
    }
}
