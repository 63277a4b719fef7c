/*
 * Represents a type with separate lower and upper bounds plus a raw flag. It answers most queries
 * from the lower bound: arguments, descriptor, classifier, annotations and nullability marking all
 * delegate to it. It never reports itself as an error, captured or definitely-not-null type, and
 * getConstructor returns null. The two nullability transforms apply the change to both bounds and
 * collapse to a single type when the results are equal.
 */
package valvovia;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class FlexibleKotlinType extends KTypeRef {
    public final KTypeRef lowerBound;
    public final KTypeRef upperBound;
    public final boolean raw;

    /**
     * initializer is passed to KTypeRef. Copies made by the nullability methods pass null for it.
     */
    public FlexibleKotlinType(KTypeRef lowerBound, KTypeRef upperBound, boolean raw, Function0 initializer) {
        super(initializer);
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.raw = raw;
    }

    @Override
    public final boolean isError() {
        return false;
    }

    @Override
    public final KTypeRef getLowerBound() {
        return this.lowerBound;
    }

    @Override
    public final KTypeRef getUpperBound() {
        return this.upperBound;
    }

    @Override
    public final List getArguments() {
        return this.lowerBound.getArguments();
    }

    @Override
    public final ClassType getDescriptor() {
        return this.lowerBound.getDescriptor();
    }

    @Override
    public final Classifier getClassifier() {
        return this.lowerBound.getClassifier();
    }

    @Override
    public final ReturnType getConstructor() {
        return null;
    }

    @Override
    public final List getAnnotations() {
        return this.lowerBound.getAnnotations();
    }

    @Override
    public final boolean isDefinitelyNotNullType() {
        return false;
    }

    @Override
    public final boolean isCaptured() {
        return false;
    }

    @Override
    public final boolean isRaw() {
        return this.raw;
    }

    @Override
    public final boolean isMarkedNullable() {
        // Nullability is read from the lower bound only, so an upper bound that differs in
        // nullability does not affect the answer.
        return this.lowerBound.isMarkedNullable();
    }

    @Override
    public final KTypeRef withNullability(boolean nullable) {
        KTypeRef lower = this.lowerBound.withNullability(nullable);
        KTypeRef upper = this.upperBound.withNullability(nullable);
        // A null result from either bound fails here with NullPointerException, before the bounds
        // are compared.
        Objects.requireNonNull(lower);
        Objects.requireNonNull(upper);
        // If both bounds become the same type after the change, that single bound is returned
        // instead of a flexible wrapper. Otherwise a new FlexibleKotlinType is built that keeps
        // the raw flag.
        return lower.equals(upper) ? lower : new FlexibleKotlinType(lower, upper, this.raw, null);
    }

    @Override
    public final KTypeRef withNullabilityLower(boolean nullable) {
        KTypeRef lower = this.lowerBound.withNullabilityLower(nullable);
        KTypeRef upper = this.upperBound.withNullabilityLower(nullable);
        Objects.requireNonNull(lower);
        Objects.requireNonNull(upper);
        // Same collapse rule as withNullability, applied to the lower-bound-only variant of the
        // transform on each bound.
        return lower.equals(upper) ? lower : new FlexibleKotlinType(lower, upper, this.raw, null);
    }
}
