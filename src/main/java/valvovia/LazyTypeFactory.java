/*
 * Lazily supplies one of two values for a TypeHolder, chosen by index. Index 0 builds a type of
 * the ContainerType class whose single invariant argument is the holder's classifier; any other
 * index wraps the holder in a TypeHolderWrapper.
 */
package valvovia;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KTypeProjection;

public final class LazyTypeFactory implements Function0 {
    public final int index;

    public final TypeHolder holder;

    public LazyTypeFactory(TypeHolder typeHolder, int index) {
        this.index = index;
        this.holder = typeHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int index = this.index;
        TypeHolder typeHolder = this.holder;
        // Each invoke builds a new object; nothing is cached here.
        switch (index) {
            case 0:
                ClassType classType = Reflection.getOrCreateKotlinClass(ContainerType.class);
                TypeProjectionHelper typeProjectionHelper = KTypeProjection.Companion;
                KTypeRef argument = TypeFactory.createType(typeHolder.classifier, null, false, 7);
                typeProjectionHelper.getClass();
                return TypeFactory.createType(classType, kotlin.collections.CollectionsKt.listOf(TypeProjectionHelper.invariant(argument)), false, 6);
            default:
                return new TypeHolderWrapper(typeHolder);
        }
    }
}
