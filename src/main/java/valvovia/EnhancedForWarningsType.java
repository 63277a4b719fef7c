/*
 * Wraps a simple type result together with an attached annotations type. Operations that alter the
 * type rebuild the wrapper through StateFactory2.wrapEnhancement or a new instance, so the
 * delegate and annotations travel together; refinement returns a copy with both unchanged.
 */
package valvovia;

import java.util.Objects;

public final class EnhancedForWarningsType extends DelegatingTypeBase implements EnhancedType {
    public final SimpleTypeResult delegate;

    public final TypeBase annotations;

    public EnhancedForWarningsType(SimpleTypeResult simpleTypeResult, TypeBase typeBase) {
        this.delegate = simpleTypeResult;
        this.annotations = typeBase;
    }

    @Override
    public final TypeBase getAnnotations() {
        return this.annotations;
    }

    @Override
    public final SimpleTypeResult getDelegate() {
        return this.delegate;
    }

    @Override
    public final ConcreteType getDelegateType() {
        return this.delegate;
    }

    @Override
    public final EnhancedForWarningsType refineAnnotations(TypeRefiner refiner) {
        // requireNonNull throws NullPointerException if annotations is null, before the copy is
        // made.
        TypeBase typeBase = Objects.requireNonNull(this.annotations);
        return new EnhancedForWarningsType(this.delegate, typeBase);
    }

    @Override
    public final DelegatingTypeBase replaceDelegate(SimpleTypeResult simpleTypeResult) {
        return new EnhancedForWarningsType(simpleTypeResult, this.annotations);
    }

    @Override
    public final SimpleTypeResult withNullability(boolean nullable) {
        // Both parts receive the same nullability: the delegate and the original of the
        // annotations type, so asking for nullable true makes each of them nullable.
        ConcreteType result = StateFactory2.wrapEnhancement(this.delegate.withNullability(nullable), this.annotations.getOriginal().makeNullableAs(nullable));
        return (SimpleTypeResult) result;
    }

    @Override
    public final SimpleTypeResult replaceTypeAttributes(TypeAttributeSet attributes) {
        // Only the delegate gets the new attributes; the annotations are reattached unchanged.
        ConcreteType result = StateFactory2.wrapEnhancement(this.delegate.replaceTypeAttributes(attributes), this.annotations);
        return (SimpleTypeResult) result;
    }

    @Override
    public final String toString() {
        // Renders as [@EnhancedForWarnings(A)] D, with A the annotations and D the delegate.
        return "[@EnhancedForWarnings(" + this.annotations + ")] " + this.delegate;
    }

    @Override
    public final TypeBase refineAnnotationsSafe(TypeRefiner refiner) {
        return refineAnnotations(refiner);
    }

    @Override
    public final SimpleTypeResult refineType(TypeRefiner refiner) {
        return refineAnnotations(refiner);
    }
}
