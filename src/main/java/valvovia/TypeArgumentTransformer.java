/*
 * Transforms a type argument into a new projection. The context field converts the argument, and
 * the result is cast to TypeBase. That value goes to the second field together with
 * Variance.INVARIANT, and the context converts the outcome back into the returned projection.
 */
package valvovia;

public final class TypeArgumentTransformer extends TypeTransformer {
    public final gg1 typeSystemContext;
    public final drc typeApproximator;

    public TypeArgumentTransformer(gg1 typeSystemContext, drc typeApproximator) {
        this.typeSystemContext = typeSystemContext;
        this.typeApproximator = typeApproximator;
    }

    @Override
    public final TypeProjection2 transform(TypeSubstitutionContext typeSubstitutionContext, ContentEvent2 contentEvent2) {
        typeSubstitutionContext.getClass();
        contentEvent2.getClass();
        gg1 typeSystemContext = this.typeSystemContext;
        TypeBase typeBaseAsSimpleType = (TypeBase) typeSystemContext.o0(contentEvent2);
        Variance variance = Variance.INVARIANT;
        ResolvedType projection = typeSystemContext.O(this.typeApproximator.f(typeBaseAsSimpleType, variance));
        projection.getClass();
        return projection;
    }
}
