/*
 * Single-method contract that maps anchor bounds, two sizes and a density scope to a long offset.
 */
package valvovia;

public interface TimeAdjuster {
    long resolveOffset(AnchorBounds anchorBounds, long size, DensityScope densityScope, long otherSize);
}
