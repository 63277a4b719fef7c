/*
 * Holder that keeps one fixed ContentSource.
 */
package valvovia;

public final class WrapperHolder extends HolderBase {
    public final ContentSource source;

    public WrapperHolder(ContentSource source) {
        this.source = source;
    }
}
