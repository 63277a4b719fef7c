/*
 * Lists five surface sizing modes, with ordinals 0 to 4 in declaration order.
 */
package valvovia;

public enum SurfaceType {
    SurfaceBestFit,
    Surface4x3,
    Surface16x9,
    SurfaceFitScreen,
    SurfaceFitScreenWithCrop
}
