package valvovia;

import kotlin.NoWhenBranchMatchedException;

/**
 * Wraps a simple type to mark it as a type parameter that is never nullable, delegating the rest
 * to the wrapped type. Attribute replacements rewrap the delegate's result. makeNullable(true)
 * drops the wrapper and returns the delegate's nullable form. substitutionResult rebuilds a
 * substituted type with nullability stripped, and it wraps again only the parts that were type
 * parameters.
 */
public final class NullabilityAwareType extends DelegatingType implements TypeParameterMarker {
    public final SimpleTypeResult delegate;

    public NullabilityAwareType(SimpleTypeResult delegate) {
        super();
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final ResolvedType replaceAttributes(TypeTags attributes) {
        attributes.getClass();
        return new NullabilityAwareType(this.delegate.replaceSimpleAttributes(attributes));
    }

    @Override
    public final SimpleTypeResult makeNullable(boolean nullable) {
        // Asking for non-null returns this unchanged, because the wrapper already reports
        // isNullable false.
        return nullable ? this.delegate.makeNullable(true) : this;
    }

    @Override
    public final SimpleTypeResult replaceSimpleAttributes(TypeTags attributes) {
        attributes.getClass();
        return new NullabilityAwareType(this.delegate.replaceSimpleAttributes(attributes));
    }

    @Override
    public final SimpleTypeResult getDelegate() {
        return this.delegate;
    }

    @Override
    public final DelegatingType replaceDelegate(SimpleTypeResult delegate) {
        return new NullabilityAwareType(delegate);
    }

    @Override
    public final ResolvedType substitutionResult(TypeBase replacement) {
        replacement.getClass();
        ResolvedType original = replacement.getOriginal();
        // When there is no nullability to strip and no type parameter to mark, the original is
        // returned as is.
        if(!TypeChecks.isTypeParameter(original) && !TypeChecks.isNullable(original)) {
            return original;
        }
        // A simple type is made non-null and wrapped only if it was a type parameter, so it keeps
        // reporting isTypeParameter true.
        if((original instanceof SimpleTypeResult)) {
            SimpleTypeResult notNull = ((SimpleTypeResult)original).makeNullable(false);
            if(TypeChecks.isTypeParameter(((SimpleTypeResult)original))) {
                return new NullabilityAwareType(notNull);
            }
            return notNull;
        }
        // For a bounded type, each bound is handled on its own in the same way, then the range is
        // rebuilt and the original's enhancement is reattached.
        if(original instanceof BoundedType) {
            SimpleTypeResult lower = ((BoundedType)original).lowerBound.makeNullable(false);
            if(TypeChecks.isTypeParameter(((BoundedType)original).lowerBound)) {
                lower = new NullabilityAwareType(lower);
            }
            SimpleTypeResult upper = ((BoundedType)original).upperBound.makeNullable(false);
            if(TypeChecks.isTypeParameter(((BoundedType)original).upperBound)) {
                upper = new NullabilityAwareType(upper);
            }
            return StateFactory2.withEnhancement(ObserverUtils.createRange(lower, upper), StateFactory2.getEnhancement(original));
        }
        // Any other kind of resolved type falls outside both branches and throws.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final boolean isTypeParameter() {
        return true;
    }

    @Override
    public final boolean isNullable() {
        return false;
    }
}
