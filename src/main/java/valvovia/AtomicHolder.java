/*
 * Holds one shared atomic reference that starts as null.
 */
package valvovia;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicHolder {
    public final AtomicReference ref = new AtomicReference<>(null);
}
