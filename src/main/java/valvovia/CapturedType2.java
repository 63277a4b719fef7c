/*
 * Represents an immutable captured type built from a projection, a constructor, a nullability flag
 * and attributes. Every modifying method returns a new instance with one part changed. The two
 * nullability methods return this when the flag already matches, and both refine methods
 * substitute the projection through the given refiner while keeping the other three parts.
 */
package valvovia;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class CapturedType2 extends SimpleTypeBase implements CapturedMarker {
    public final SubstitutedType projection;
    public final CapturedConstructor constructor;
    public final boolean isMarkedNullable;
    public final TypeAttributeSet attributes;

    public CapturedType2(SubstitutedType projection, CapturedConstructor constructor, boolean isMarkedNullable, TypeAttributeSet attributes) {
        super();
        // getClass serves as a null check, so a null projection or null attributes throw
        // NullPointerException; the constructor argument is not checked and may be null.
        projection.getClass();
        attributes.getClass();
        this.projection = projection;
        this.constructor = constructor;
        this.isMarkedNullable = isMarkedNullable;
        this.attributes = attributes;
    }

    @Override
    public final TypeBase refineKotlinType(TypeRefiner typeRefiner) {
        SubstitutedType refinedProjection = this.projection.substituteWith(typeRefiner);
        return new CapturedType2(refinedProjection, this.constructor, this.isMarkedNullable, this.attributes);
    }

    @Override
    public final TypeScope getMemberScope() {
        // Builds a fresh scope of the captured-type kind on each call rather than caching one.
        return MemberScopes.create(ScopeKind.CAPTURED_TYPE_SCOPE, true);
    }

    @Override
    public final SimpleTypeBase withNullability(boolean nullable) {
        if (nullable == this.isMarkedNullable) {
            return this;
        }
        return new CapturedType2(this.projection, this.constructor, nullable, this.attributes);
    }

    @Override
    public final SimpleTypeBase withAttributes(TypeAttributeSet newAttributes) {
        // Null attributes throw here, matching the constructor's check.
        newAttributes.getClass();
        return new CapturedType2(this.projection, this.constructor, this.isMarkedNullable, newAttributes);
    }

    @Override
    public final List getParameters() {
        // Always reports no type parameters.
        return CollectionsKt.emptyList();
    }

    @Override
    public final TypeAttributeSet getAttributes() {
        return this.attributes;
    }

    @Override
    public final TypeConstructorRef getConstructor() {
        return this.constructor;
    }

    @Override
    public final String toString() {
        // Example: a projection printing as "out T" with the nullable flag set gives "Captured(out
        // T)?".
        return "Captured(" + this.projection + ')' + (this.isMarkedNullable ? "?" : "");
    }

    @Override
    public final boolean isNullable() {
        return this.isMarkedNullable;
    }

    @Override
    public final AbstractType refineTypes(TypeRefiner typeRefiner) {
        SubstitutedType refinedProjection = this.projection.substituteWith(typeRefiner);
        return new CapturedType2(refinedProjection, this.constructor, this.isMarkedNullable, this.attributes);
    }

    @Override
    public final TypeBase markNullable(boolean nullable) {
        if (nullable == this.isMarkedNullable) {
            return this;
        }
        return new CapturedType2(this.projection, this.constructor, nullable, this.attributes);
    }
}
