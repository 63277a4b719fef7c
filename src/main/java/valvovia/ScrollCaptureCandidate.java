/*
 * Immutable record of one scroll-capture candidate: its node, layout coordinates, depth and
 * viewport bounds in window. The constructor takes depth and bounds before coordinates, unlike the
 * field order.
 */
package valvovia;

public final class ScrollCaptureCandidate {
    public final NodeHitChain node;
    public final LayoutCoords coordinates;
    public final int depth;
    public final PixelBounds viewportBoundsInWindow;

    public ScrollCaptureCandidate(NodeHitChain node, int i, PixelBounds bounds, LayoutCoords coordinates) {
        this.node = node;
        this.depth = i;
        this.viewportBoundsInWindow = bounds;
        this.coordinates = coordinates;
    }

    @Override
    public final String toString() {
        return "ScrollCaptureCandidate(node=" + this.node + ", depth=" + this.depth + ", viewportBoundsInWindow=" + this.viewportBoundsInWindow + ", coordinates=" + this.coordinates + ')';
    }
}
