/*
 * Content state variant that holds only a wrapped content source.
 */
package valvovia;

public final class ContentSourceHolder extends ContentState {
    public final WrapContentDiv source;

    public ContentSourceHolder(final WrapContentDiv wrapContentDiv) {
        this.source = wrapContentDiv;
    }
}
