package valvovia;

import java.lang.reflect.Type;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that returns the Type it was built with on every call, whatever its kind.
 */
public final class TypeProvider implements Function0 {

    public final int kind;
    public final Type type;

    public TypeProvider(int kind, Type type) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public final Object invoke() {
        return this.type;
    }
}
