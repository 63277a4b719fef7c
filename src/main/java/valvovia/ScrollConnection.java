/*
 * Nested-scroll hook for a pager. Before a scroll it routes horizontal movement into the pager
 * while a page sits off its resting position, limited to the range between the current offset and
 * the neighbouring page; after a scroll it throws CancellationException for leftover horizontal
 * movement. Offsets are packed longs with x in the high 32 bits and y in the low 32 bits.
 */
package valvovia;

import java.util.concurrent.CancellationException;

public final class ScrollConnection implements ScrollBehavior {

    public final ThemeColors state;
    public final DensityScope layoutDirection;

    public ScrollConnection(ThemeColors themeColors, DensityScope density) {
        OrientationType orientation = OrientationType.Vertical;
        this.state = themeColors;
        this.layoutDirection = density;
    }

    @Override
    public final long onPostScroll(int source, long consumed, long available) {
        // For source 2, any leftover horizontal amount throws CancellationException instead of
        // returning a consumed offset.
        if (source == 2) {
            OrientationType orientation = OrientationType.Vertical;
            // x component of the packed available offset
            if (Float.intBitsToFloat((int) (available >> 32)) != 0.0F) {
                throw new CancellationException("Scroll cancelled");
            }
        }
        return 0L;
    }

    @Override
    public final long onPreScroll(int source, long available) {
        OrientationType orientation = OrientationType.Vertical;
        if (source == 1) {
            PageScrollState pagerState = this.state;
            // Acts only for source 1 while the page fraction is more than 1e-6 from zero and there
            // is horizontal movement.
            if (Math.abs(pagerState.pageOffsetFraction()) > 1e-06) {
                int availableXBits = (int) (available >> 32);
                if (Math.abs(Float.intBitsToFloat(availableXBits)) > 0.0F) {
                    PageLayoutInfo layoutInfo = pagerState.layoutInfo();
                    float currentOffset = pagerState.pageOffsetFraction() * pagerState.pageSize();
                    float nextPageOffset = (layoutInfo.pageSize + layoutInfo.pageSpacing) * -Math.signum(pagerState.pageOffsetFraction()) + currentOffset;
                    // Orders the bounds low to high: with fraction 0.25, page size 100 and no
                    // spacing, current is 25 and next is 25 - 100 = -75, so the swap gives the
                    // range -75 to 25.
                    if (pagerState.pageOffsetFraction() > 0.0F) {
                        float swap = currentOffset;
                        currentOffset = nextPageOffset;
                        nextPageOffset = swap;
                    }
                    float delta = MathUtils.coerceIn(Float.intBitsToFloat(availableXBits), currentOffset, nextPageOffset);
                    DeltaDispatcher dispatcher = pagerState.scrollableState;
                    // Outside right-to-left layouts the delta is negated before dispatch and the
                    // consumed amount negated back, keeping the result in the caller's sign.
                    float consumed = layoutDirection == DensityScope.Rtl ? dispatcher.dispatchRawDelta(delta) : -dispatcher.dispatchRawDelta(-delta);
                    OrientationType resultOrientation = OrientationType.Vertical;
                    float availableY = Float.intBitsToFloat((int) (available & 0xffffffffL));
                    long consumedBits = Float.floatToRawIntBits(consumed);
                    // consumed delta packed as x, the available y kept as y
                    return Float.floatToRawIntBits(availableY) & 0xffffffffL | consumedBits << 32;
                }
            }
        }
        return 0L;
    }

    @Override
    public final Object onPostFling(long consumed, long available, oy1 continuation) {
        OrientationType orientation = OrientationType.Vertical;
        OrientationType velocityOrientation = OrientationType.Vertical;
        long velocity = PackedVelocity.copy(available, 0.0F, 0.0F, 1);
        return new PackedVelocity(velocity);
    }
}
