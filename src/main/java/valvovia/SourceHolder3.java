/*
 * BaseWrapper2 that only carries the ExpressionPairData2 given at construction.
 */
package valvovia;

public final class SourceHolder3
extends BaseWrapper2 {
    public final ExpressionPairData2 source;

    public SourceHolder3(ExpressionPairData2 expressionPairData) {
        this.source = expressionPairData;
    }
}
