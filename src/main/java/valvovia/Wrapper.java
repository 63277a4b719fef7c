/*
 * Holds one SourceHolder in a final field that is set only at construction.
 */
package valvovia;

public final class Wrapper extends BaseWrapper {
    public final SourceHolder source;

    public Wrapper(SourceHolder sourceHolder) {
        this.source = sourceHolder;
    }
}
