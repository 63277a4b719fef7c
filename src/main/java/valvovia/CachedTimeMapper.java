/*
 * Single-entry memo in front of the delegate's calculatePosition: the last inputs and result sit
 * in fields, a call whose inputs match them returns the stored result, and any other call asks the
 * delegate and replaces the whole cache.
 */
package valvovia;

public final class CachedTimeMapper implements TimeAdjuster {

    public AnchorBounds lastAnchorBounds;
    public de6 lastWindowSize;
    public DensityScope lastDirection;
    public de6 lastContentSize;
    public PackedOffset lastPosition;
    public final TypedHolder delegate;

    public CachedTimeMapper(TypedHolder observer) {
        this.delegate = observer;
    }

    @Override
    public final long calculatePosition(AnchorBounds anchorBounds, long j, DensityScope direction, long j2) {
        PackedOffset cachedPosition = this.lastPosition;
        // reuse the previous result while the anchor bounds, sizes and direction are unchanged
        if (cachedPosition != null) {
            de6 windowSize = this.lastWindowSize;
            // A hit needs every input to match: both sizes checked with de6.a, direction by
            // identity and anchorBounds by equals; the first call always misses because
            // lastPosition is still null.
            if ((windowSize == null ? false : de6.a(windowSize.a, j)) && this.lastDirection == direction && anchorBounds.equals(this.lastAnchorBounds)) {
                de6 contentSize = this.lastContentSize;
                if (contentSize != null ? de6.a(contentSize.a, j2) : false) {
                    return cachedPosition.packedValue;
                }
            }
        }
        long position = this.delegate.calculatePosition(anchorBounds, j, direction, j2);
        this.lastAnchorBounds = anchorBounds;
        this.lastWindowSize = new de6(j);
        this.lastDirection = direction;
        this.lastContentSize = new de6(j2);
        this.lastPosition = new PackedOffset(position);
        return position;
    }
}
