/*
 * Defers a computation over a ReflectedProperty, with kind choosing the result on each invoke.
 * Kind 0 computes the value through PlatformUtils. Kind 1 does the same only when
 * ClientCallBase.canResolveDirectly allows it, and otherwise uses the property's fallback. Kind 2
 * resolves the generic type of the backing Java field, and any other kind returns a new
 * PropertyGetter2. Nothing is cached, so each invoke recomputes.
 */
package valvovia;

import java.lang.reflect.Type;

import kotlin.jvm.functions.Function0;

public final class TypeResolver implements Function0 {
    public final int kind;
    public final ReflectedProperty property;

    public TypeResolver(ReflectedProperty reflectedProperty, int i) {
        this.kind = i;
        this.property = reflectedProperty;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ReflectedProperty reflectedProperty = this.property;
        switch (this.kind) {
            case 0:
                return PlatformUtils.computeValue(reflectedProperty);
            case 1:
                return ClientCallBase.canResolveDirectly(reflectedProperty) ? PlatformUtils.computeValue(reflectedProperty) : reflectedProperty.computeFallback();
            case 2:
                Type genericType = reflectedProperty.getJavaField().getGenericType();
                // Throws NullPointerException if the field reports no generic type.
                genericType.getClass();
                return PlatformUtils.resolveType(genericType, og4.b, null, false, false, null, 30);
            default:
                return new PropertyGetter2(reflectedProperty);
        }
    }
}
