/*
 * BaseWrapper2 subtype holding one SourceHandle, assigned once at construction.
 */
package valvovia;

public final class SourceHolder6 extends BaseWrapper2 {
    public final SourceHandle source;

    public SourceHolder6(SourceHandle sourceHandle) {
        this.source = sourceHandle;
    }
}
