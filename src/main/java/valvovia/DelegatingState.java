/*
 * Wraps an expression pair as a resolvable value and keeps it as the delegate.
 */
package valvovia;

public final class DelegatingState extends ResolvableValue {
    public final ExpressionPair delegate;

    public DelegatingState(ExpressionPair expressionPair) {
        this.delegate = expressionPair;
    }
}
