/*
 * Declares operations over a tree of type nodes: constructors with parameters and variance,
 * argument lists, captured nodes, and flexible nodes that carry separate lower and upper simple
 * bounds. Implementations answer classification queries such as nullability, error, stub or
 * integer-literal status, convert a general TypeNode into the narrower node kinds, and build new
 * nodes through normalize, intersect, captureFrom and makeNonNullable. No behaviour is defined
 * here, so every rule comes from the implementing class.
 */
package valvovia;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.functions.Function2;

public interface StructureEditor {
    boolean isClassConstructor(NodeConstructor constructor);

    void checkNode(TypeNode node);

    boolean isProjectionNotNull(CapturedNode node);

    boolean sameNodes(SimpleNode first, SimpleNode second);

    NonNullNode asNonNullNode(SimpleNode node);

    /**
     * Variance can be read from two sides: parameterVariance takes a constructor's NodeParameter
     * and argumentVariance takes a NodeArgument.
     */
    NodeVariance parameterVariance(NodeParameter parameter);

    TypeNode normalize(TypeNode node);

    boolean isSameNode(NodeConstructor first, NodeConstructor second);

    CaptureMode captureModeOf(CapturedNode node);

    TypeNode lowerTypeOf(CapturedNode node);

    SimpleNode makeNonNullable(SimpleNode node);

    NodeParameter getParameter(NodeConstructor constructor, int index);

    NodeConstructor simpleConstructorOf(SimpleNode node);

    boolean isMarkedNullable(TypeNode node);

    NodeArgument asArgument(TypeNode node);

    boolean isStarArgument(NodeArgument argument);

    /**
     * lowerBound and upperBound accept any TypeNode, while lowerBoundOf and upperBoundOf take only
     * a FlexibleNode, and all four return a SimpleNode.
     */
    SimpleNode lowerBound(TypeNode node);

    boolean isMarkedNullableSimple(SimpleNode node);

    CapturedConstructor capturedConstructorOf(CapturedNode node);

    /**
     * Indexed access pairs with a size method: argumentCount with getArgument, parametersCount
     * with getParameter, and listSize with getFromList.
     */
    int argumentCount(TypeNode node);

    boolean isError(TypeNode node);

    boolean isNullable(TypeNode node);

    boolean isDenotable(NodeConstructor constructor);

    FlexibleNode asFlexibleNode(TypeNode node);

    Collection possibleIntegerTypes(SimpleNode node);

    void checkSimpleNode(SimpleNode node);

    void assertSimpleNode(SimpleNode node);

    /**
     * The comparator is a Function2 and so takes two arguments, though its argument and result
     * types are not declared by this interface.
     */
    Function2 getComparator();

    SimpleNode lowerBoundOf(FlexibleNode node);

    NodeVariance argumentVariance(NodeArgument argument);

    SimpleNode upperBoundOf(FlexibleNode node);

    SimpleNode originalNode(SimpleNode node);

    void bindConstructor(SimpleNode node, NodeConstructor constructor);

    boolean isIntegerLiteralConstructor(NodeConstructor constructor);

    CapturedNode captureFrom(CaptureSource source);

    NodeArgumentList argumentsOf(SimpleNode node);

    boolean isOldCapture(CapturedNode node);

    Collection supertypes(NodeConstructor constructor);

    boolean isPrimitive(SimpleNode node);

    SimpleNode upperBound(TypeNode node);

    TypeNode unwrap(TypeNode node);

    NodeArgument projectionOf(CapturedConstructor constructor);

    boolean isIntersectionConstructor(NodeConstructor constructor);

    boolean isSingleClassifier(SimpleNode node);

    SimpleNode asSimpleNode(TypeNode node);

    boolean isAnyConstructor(NodeConstructor constructor);

    TypeNode typeOfArgument(NodeArgument argument);

    int listSize(NodeArgumentList list);

    boolean isStub(SimpleNode node);

    boolean hasRecursiveBounds(NodeParameter parameter, NodeConstructor constructor);

    boolean isIntegerLiteral(SimpleNode node);

    NodeArgument getSimpleArgument(SimpleNode node, int index);

    boolean isNothingConstructor(NodeConstructor constructor);

    NodeConstructor constructorOf(TypeNode node);

    boolean isFinalConstructor(NodeConstructor constructor);

    NodeArgument getArgument(TypeNode node, int index);

    boolean isDynamic(TypeNode node);

    boolean isFlexible(TypeNode node);

    int parametersCount(NodeConstructor constructor);

    CapturedNode asCapturedNode(SimpleNode node);

    boolean isStubType(TypeNode node);

    TypeNode intersect(ArrayList nodes);

    NodeArgument getFromList(NodeArgumentList list, int index);
}
