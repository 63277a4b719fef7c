/*
 * ReflectType backed by a plain Class. getType returns the class itself and getAnnotations returns
 * an empty list; both are fixed at construction.
 */
package valvovia;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ClassTypeRef extends ReflectType {
    public final Class clazz;
    public final List annotations;

    public ClassTypeRef(Class clazz) {
        this.clazz = clazz;
        this.annotations = CollectionsKt.emptyList();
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
