/*
 * Represents a resolved simple type built from attributes, type arguments, a nullability flag and
 * a member scope, plus a refiner function that may supply a replacement type. Refining asks the
 * refiner first and falls back to this instance when it returns null. Nullability and annotation
 * changes return this object when nothing changes, or otherwise wrap it in NullabilityOverride or
 * ScopedDelegate instead of copying its fields. The constructor rejects error scopes unless they
 * are PermittedErrorTypeScope.
 */
package valvovia;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SimpleTypeWrapper extends SimpleTypeResult {
    public final TypeAttributeSet attributes;
    public final List arguments;
    public final MemberScope delegate;
    public final boolean nullable;
    public final Function1 refiner;

    public SimpleTypeWrapper(TypeAttributeSet attributeSet, List list, boolean z, MemberScope memberScope, Function1 function1) {
        // Calling getClass on each of these three arguments throws NullPointerException when it is
        // null; the refiner is not checked here.
        attributeSet.getClass();
        list.getClass();
        memberScope.getClass();
        this.attributes = attributeSet;
        this.arguments = list;
        this.nullable = z;
        this.delegate = memberScope;
        this.refiner = function1;
        // A PermittedErrorTypeScope is accepted even when it is also an ErrorTypeScope; any other
        // error scope throws IllegalStateException.
        if (!(memberScope instanceof ErrorTypeScope) || (memberScope instanceof PermittedErrorTypeScope)) {
            return;
        }
        throw new IllegalStateException("SimpleTypeImpl should not be created for error type: " + memberScope + "\n" + attributeSet);
    }

    @Override
    public final ResolvedType invoke(TypeRefinerContext refinerContext) {
        // A null refiner result means no refinement, so this instance is returned as is.
        SimpleTypeResult simpleTypeResult = (SimpleTypeResult) this.refiner.invoke(refinerContext);
        return simpleTypeResult == null ? this : simpleTypeResult;
    }

    @Override
    public final MemberScope getDelegate() {
        return this.delegate;
    }

    @Override
    public final List getArguments() {
        return this.arguments;
    }

    @Override
    public final AnnotationSet getAnnotations() {
        // Annotations are always the shared empty set; the stored attributes are not consulted
        // here.
        AnnotationSet.Companion.getClass();
        return AnnotationSet.EMPTY;
    }

    @Override
    public final TypeAttributeSet getAttributes() {
        return this.attributes;
    }

    @Override
    public final boolean isMarkedNullable() {
        return this.nullable;
    }

    @Override
    public final SimpleTypeResult withNullability(boolean z) {
        // Asking for the nullability the type already has returns the same instance, with no
        // wrapper.
        if (z == this.nullable) {
            return this;
        }
        // Flag 1 wraps the type as nullable and flag 0 as not nullable, leaving this instance
        // unchanged.
        if (z) {
            return new NullabilityOverride(this, 1);
        }
        return new NullabilityOverride(this, 0);
    }

    @Override
    public final SimpleTypeResult withAnnotations(AnnotationSet annotationSet) {
        annotationSet.getClass();
        // An empty annotation set keeps this instance; any other set is wrapped together with this
        // type.
        if (annotationSet.isEmpty()) {
            return this;
        }
        return new ScopedDelegate(this, annotationSet);
    }

    @Override
    public final TypeBase refineScope(TypeRefinerContext refinerContext) {
        // Uses the same fallback as invoke: a null refiner result keeps this instance.
        SimpleTypeResult simpleTypeResult = (SimpleTypeResult) this.refiner.invoke(refinerContext);
        return simpleTypeResult == null ? this : simpleTypeResult;
    }
}
