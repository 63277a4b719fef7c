/*
 * Maps one type argument, supplied together with its index, to a Kotlin reflection
 * KTypeProjection. A star argument returns the star projection directly. Otherwise the argument's
 * type, if present, is turned into a KType through ObserverUtils using the stored class loader and
 * map, and its variance, if present, is converted separately. Either part may be null in the
 * result.
 */
package valvovia;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KTypeProjection;

public final class KTypeProjectionMapper implements Function2 {
    public final ClassLoader classLoader;
    public final ChainedMap chainedMap;
    public final Function0 typeSupplier;
    public final ObjectRef holder;

    public KTypeProjectionMapper(ClassLoader classLoader, ChainedMap chainedMap, Function0 function0, ObjectRef valueHolder4) {
        this.classLoader = classLoader;
        this.chainedMap = chainedMap;
        this.typeSupplier = function0;
        this.holder = valueHolder4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        VarianceValue varianceValue;
        int index = ((Number) obj).intValue();
        TypeArgumentDescriptor argument = (TypeArgumentDescriptor) obj2;
        // A null argument throws a NullPointerException here, before any other work.
        argument.getClass();
        TypeArgumentDescriptor star = TypeArgumentDescriptor.STAR;
        if (argument.equals(star)) {
            KTypeProjection.c.getClass();
            return KTypeProjection.d;
        }
        TypeDescriptor typeDescriptor = argument.type;
        // A per-index type supplier is built only when typeSupplier is non-null; typeSupplier
        // itself is only null-checked here, never invoked.
        KTypeRef kTypeRef = typeDescriptor != null ? ObserverUtils.toKType(typeDescriptor, this.classLoader, this.chainedMap, true, this.typeSupplier == null ? null : new IndexedTypeSupplier(index, 0, new DispatchingProvider(this.holder, 19))) : null;
        VarianceDescriptor variance = argument.variance;
        if (variance != null) {
            varianceValue = ObserverUtils.toVariance(variance);
        } else {
            varianceValue = null;
        }
        return new KTypeProjection(kTypeRef, varianceValue);
    }
}
