/*
 * Lookup by String key that takes a Function1 callback and a continuation.
 */
package valvovia;

import kotlin.jvm.functions.Function1;

public interface SuspendLookup {
    Object lookup(String key, Function1 callback, ResumableContinuation continuation);
}
