package valvovia;

import java.lang.reflect.Type;
import java.util.Collection;

/**
 * A reflected type that is the class itself, with an empty annotation collection.
 */
public final class ClassTypeRef extends ReflectType {
    public final Class clazz;
    public final EmptyItems annotations;

    public ClassTypeRef(Class clazz) {
        this.clazz = clazz;
        this.annotations = EmptyItems.INSTANCE;
    }

    @Override // valvovia.ReflectType
    public final Type getType() {
        return this.clazz;
    }

    @Override // valvovia.ReflectType
    public final Collection getAnnotations() {
        return this.annotations;
    }
}
