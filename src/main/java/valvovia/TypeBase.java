/*
 * Base type representation. Equality compares the nullable mark and the original types under the
 * default equality rules. The hash combines the type constructor, the arguments and nullability,
 * and is cached in a field after the first computation.
 */
package valvovia;

import java.util.List;

public abstract class TypeBase implements TypeMarker, ContentEvent2 {
    public int cachedHash;

    public abstract List getArguments();

    @Override
    public final Payload getAnnotations() {
        return AttributeAnnotations.of(getDeclarationSource());
    }

    public abstract DeclarationSource getDeclarationSource();

    public abstract MemberLookupScope getMemberScope();

    public abstract OriginalType getOriginal();

    public abstract TypeConstructorHandle getTypeConstructor();

    public abstract boolean isMarkedNullable();

    public abstract TypeBase substitute(SubstitutionContext context);

    @Override
    public final boolean equals(Object obj) {
        // Identical references are equal at once. Otherwise the other object must be a TypeBase
        // with the same nullable mark, and the two originals must be equal under
        // EqualityRules.DEFAULT.
        return this == obj || ((obj instanceof TypeBase) && isMarkedNullable() == ((TypeBase) obj).isMarkedNullable() && TypeEquality.areEqual(EqualityRules.DEFAULT, getOriginal(), ((TypeBase) obj).getOriginal()));
    }

    @Override
    public final int hashCode() {
        int i = this.cachedHash;
        // Zero marks "not yet computed", so a hash that really is 0 is recomputed on every call;
        // each recomputation gives the same value.
        if (i != 0) {
            return i;
        }
        // Example: a constructor hash of 2, an arguments hash of 5 and a nullable type give (5 +
        // 2*31)*31 + 1 = 2078. Types for which TypeChecks.hasIdentityHash holds use the Object
        // identity hash instead.
        int hashCode = TypeChecks.hasIdentityHash(this) ? super.hashCode() : (isMarkedNullable() ? 1 : 0) + ((getArguments().hashCode() + (getTypeConstructor().hashCode() * 31)) * 31);
        this.cachedHash = hashCode;
        return hashCode;
    }
}
