/*
 * Holds one SourceNode, fixed at construction, as a BaseWrapper2 subclass.
 */
package valvovia;

public final class ExpressionHolder extends BaseWrapper2 {
    public final SourceNode source;

    public ExpressionHolder(SourceNode source) {
        this.source = source;
   }
}
