/*
 * Holds one ExpressionPair3 on top of BaseWrapper2.
 */
package valvovia;

public final class WrappedHolder extends BaseWrapper2 {

    public final ExpressionPair3 value;

    public WrappedHolder(ExpressionPair3 expressionPair3) {
        this.value = expressionPair3;
    }
}
