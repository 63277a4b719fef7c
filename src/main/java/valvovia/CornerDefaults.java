/*
 * Corner constants: the default shape is CornerFull, and the radii are 8 (small) and 24 (large),
 * assigned in the static initializer.
 */
package valvovia;

public abstract class CornerDefaults {

    public static final CornerShape DEFAULT_SHAPE = CornerShape.CornerFull;
    public static final float SMALL_CORNER_RADIUS;
    public static final float LARGE_CORNER_RADIUS;

    static {
        SMALL_CORNER_RADIUS = 8.0f;
        LARGE_CORNER_RADIUS = 24.0f;
    }
}
