/*
 * Holds a value from BUILT_INS_LOADER that is computed lazily; in PUBLICATION mode racing threads
 * may compute it, but only one result is kept.
 */
package valvovia;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class LazyHolder {
    public static final LazyHolder INSTANCE = new LazyHolder();
    public static final Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, ValueProvider2.BUILT_INS_LOADER);
}
