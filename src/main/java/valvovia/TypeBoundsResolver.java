/*
 * Type substitution that erases types to their raw form. It builds a raw or flexible type from
 * separately erased lower and upper bounds. get runs eraseType with common-usage attributes.
 * eraseType replaces type parameters by their erased upper bound and recurses, then erases each
 * bound of a class type with eraseSimpleType. eraseSimpleType reports in the pair's second value
 * whether it replaced type arguments. If either bound was replaced, eraseType builds a
 * RawTypeImpl; otherwise it builds an ordinary flexible type. The eraser field supplies erased
 * upper bounds for type parameters.
 */
package valvovia;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public final class TypeBoundsResolver extends TypeSubstitution {
    public static final TypeAttributes LOWER_BOUND_ATTRIBUTES;
    public static final TypeAttributes UPPER_BOUND_ATTRIBUTES;
    public final VideoDecoderHolder eraser;

    static {
        // Both bound attribute sets start from the same common-usage attributes and differ only in
        // the flexible bound kind they mark.
        TypeUsage typeUsage = TypeUsage.COMMON;
        LOWER_BOUND_ATTRIBUTES = TypeAttributes.copy(TypeUtils2.toAttributes(typeUsage, false, null, 5), BoundKind.FLEXIBLE_LOWER_BOUND, false, null, null, 61);
        UPPER_BOUND_ATTRIBUTES = TypeAttributes.copy(TypeUtils2.toAttributes(typeUsage, false, null, 5), BoundKind.FLEXIBLE_UPPER_BOUND, false, null, null, 61);
    }

    public TypeBoundsResolver() {
        SlotTypeHelper slotTypeHelper = new SlotTypeHelper(23);
        this.eraser = new VideoDecoderHolder(slotTypeHelper);
    }

    public final TypeBase eraseType(TypeBase typeBase, TypeAttributes typeAttributes) {
        ResolvedMember declaration = typeBase.getConstructor().getDeclarationDescriptor();
        if (declaration instanceof TypeParameter) {
            // A type parameter is replaced by its erased upper bound from the eraser and erased
            // again, so chains of parameter bounds are followed until a class declaration is
            // reached.
            return eraseType(this.eraser.getErasedUpperBound((TypeParameter) declaration, TypeAttributes.copy(typeAttributes, null, true, null, null, 59)), typeAttributes);
        }
        // Any declaration that is neither a type parameter nor a class is rejected with an
        // illegal-state error naming it.
        if (!(declaration instanceof ClassDescriptorBase)) {
            SwitchDispatcher.throwIllegalStateWithValue(declaration, "Unexpected declaration kind: ");
            return null;
        }
        ResolvedMember upperDeclaration = FlexibleTypes.upperBound(typeBase).getConstructor().getDeclarationDescriptor();
        // The upper bound must also point at a class. Lower and upper may name different classes,
        // and each is erased against its own declaration.
        if (!(upperDeclaration instanceof ClassDescriptorBase)) {
            throw new IllegalStateException(("For some reason declaration for upper bound is not a class but \"" + upperDeclaration + "\" while for lower it's \"" + declaration + "\"").toString());
        }
        Pair lowerPair = eraseSimpleType(FlexibleTypes.lowerBound(typeBase), (ClassDescriptorBase) declaration, LOWER_BOUND_ATTRIBUTES);
        SimpleTypeResult simpleTypeResult = (SimpleTypeResult) lowerPair.getFirst();
        boolean booleanValue = ((Boolean) lowerPair.getSecond()).booleanValue();
        Pair upperPair = eraseSimpleType(FlexibleTypes.upperBound(typeBase), (ClassDescriptorBase) upperDeclaration, UPPER_BOUND_ATTRIBUTES);
        SimpleTypeResult simpleTypeResult2 = (SimpleTypeResult) upperPair.getFirst();
        boolean booleanValue2 = ((Boolean) upperPair.getSecond()).booleanValue();
        // Example: if only the lower bound had type parameters, booleanValue is true and a
        // RawTypeImpl is built. If both bounds are parameterless, both flags are false and a plain
        // flexible type results.
        return (booleanValue || booleanValue2) ? new RawTypeImpl(simpleTypeResult, simpleTypeResult2) : ObserverUtils.flexibleType(simpleTypeResult, simpleTypeResult2);
    }

    @Override // valvovia.TypeSubstitution
    public final SubstitutedType get(TypeBase key) {
        return new SimpleProjection(eraseType(key, new TypeAttributes(TypeUsage.COMMON, false, false, null, 62)));
    }

    public final Pair eraseSimpleType(SimpleTypeResult simpleTypeResult, ClassDescriptorBase classDescriptorBase, TypeAttributes typeAttributes) {
        // A type whose constructor has no parameters needs no erasure, so it is returned unchanged
        // and flagged false.
        if (simpleTypeResult.getConstructor().getParameters().isEmpty()) {
            return new Pair(simpleTypeResult, Boolean.FALSE);
        }
        // Arrays keep their constructor, nullability and projection kind, and only the element
        // type is erased. The result is not counted as raw.
        if (TypeChecks.isArray(simpleTypeResult)) {
            SubstitutedType argument = (SubstitutedType) simpleTypeResult.getArguments().get(0);
            Variance a = argument.getProjectionKind();
            TypeBase b = argument.getType();
            return new Pair(ObserverUtils.simpleType(kotlin.collections.CollectionsKt.listOf(new SimpleProjection(eraseType(b, typeAttributes), a)), simpleTypeResult.getAttributes(), simpleTypeResult.getConstructor(), simpleTypeResult.isMarkedNullable()), Boolean.FALSE);
        }
        // Error types become a raw-type error that carries the constructor's text, instead of
        // being erased.
        if (TypeUtils2.isErrorType(simpleTypeResult)) {
            return new Pair(ErrorTypes.create(ErrorTypeKind.ERROR_RAW_TYPE, simpleTypeResult.getConstructor().toString()), Boolean.FALSE);
        }
        // Otherwise, each declared parameter of the class gets a projection of its erased upper
        // bound, replacing whatever arguments the type had, and the result is flagged true as raw.
        MemberScope memberScope = classDescriptorBase.getMemberScope(this);
        TypeAttributeSet attributes = simpleTypeResult.getAttributes();
        TypeConstructor constructor = classDescriptorBase.getTypeConstructor();
        List<TypeParameter> parameters = classDescriptorBase.getTypeConstructor().getParameters();
        // sizeOrDefault presizes the list to the parameter count, falling back to 10 when the size
        // is not known.
        ArrayList arguments = new ArrayList(CollectionUtils2.sizeOrDefault(parameters, 10));
        for (TypeParameter parameter : parameters) {
            VideoDecoderHolder eraser = this.eraser;
            arguments.add(SlotTypeHelper.projectType(parameter, typeAttributes, eraser, eraser.getErasedUpperBound(parameter, typeAttributes)));
        }
        return new Pair(ObserverUtils.simpleTypeWithScope(attributes, constructor, arguments, simpleTypeResult.isMarkedNullable(), memberScope, new RefinedTypeFactory(classDescriptorBase, this, simpleTypeResult, typeAttributes)), Boolean.TRUE);
    }
}
