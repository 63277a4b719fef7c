/*
 * Color roles for surfaces and their content, kept as shared constants. content and contentVariant
 * are set in the static block after onSurface and onSurfaceVariant, so they refer to the same
 * roles.
 */
package valvovia;

public abstract class SurfaceColors {
    public static final ColorRole surface = ColorRole.Surface;
    public static final ColorRole onSurface;
    public static final ColorRole surfaceContainer;
    public static final ColorRole onSurfaceVariant;
    public static final ColorRole content;
    public static final ColorRole contentVariant;

    static {
        ShapeTokens shapeTokens = ShapeTokens.CornerExtraSmallTop;
        onSurface = ColorRole.OnSurface;
        surfaceContainer = ColorRole.SurfaceContainer;
        onSurfaceVariant = ColorRole.OnSurfaceVariant;
        content = onSurface;
        contentVariant = onSurfaceVariant;
    }
}
