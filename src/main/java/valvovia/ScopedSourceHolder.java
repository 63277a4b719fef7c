/*
 * Wrapper that only holds one source node given at construction.
 */
package valvovia;

public final class ScopedSourceHolder extends BaseWrapper2 {
    public final SourceNode source;

    public ScopedSourceHolder(SourceNode sourceNode) {
        this.source = sourceNode;
    }
}
