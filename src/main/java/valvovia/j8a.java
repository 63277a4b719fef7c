/*
 * i62 implementation for a runtime without record support: C reports false for every class, and
 * the s, q and z lookups always throw UnsupportedOperationException.
 */
package valvovia;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class j8a extends i62 {
    @Override
    public final Constructor s(Class cls) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public final Method q(Class cls, Field field) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public final String[] z(Class cls) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    /**
     * Because this answers false for any class, no class is treated as a record.
     */
    @Override
    public final boolean C(Class cls) {
        return false;
    }
}
