/*
 * Drawing scope whose static helpers fill in default arguments before forwarding to the abstract
 * draw, clip and transform methods. Most helpers take a bit mask (i or i2) in which a set bit
 * picks a fixed default for one argument, so callers pass placeholder values for the arguments
 * they leave out. Size-based defaults come from getDrawContext() through currentSize and
 * centerOffset.
 */
package valvovia;

public interface LayoutScope extends DensityScope2 {
    static void moveTo(LayoutScope layoutScope, long j, long j2, long j3, int i) {
        // Bit 2 makes the offset zero, and that zero is also used when bit 4 asks for the
        // remaining size.
        long offset = (i & 2) != 0 ? 0L : j2;
        // Bit 64 picks 3 instead of 0 for placeAt's first argument. Bit 4 replaces j3 with
        // currentSize() minus the offset, so a size of (100, 50) and an offset of (20, 10) give
        // (80, 40).
        layoutScope.placeAt((i & 64) != 0 ? 3 : 0, j, offset, (i & 4) != 0 ? deltaOffset(layoutScope.currentSize(), offset) : j3);
    }

    static void scaleTo(LayoutScope layoutScope, long j, float f, float f2, long j2, long j3, float f3, AbstractBase abstractBase, int i) {
        // Only bit 64 is honoured here: it forces f3 to 1.0, and every other argument passes
        // through unchanged.
        layoutScope.drawArc(j, f, f2, j2, j3, (i & 64) != 0 ? 1.0f : f3, abstractBase);
    }

    static void drawLayer(LayoutScope layoutScope, ImageBitmap image, long j, long j2, float f, ColorFilter colorFilter, int i, int i2) {
        // The source offset is always 0. Bit 16 reuses j as the destination size, bit 32 sets
        // alpha to 1.0, and bit 512 sets filterQuality to 1.
        layoutScope.drawImage(image, 0L, j, (i2 & 16) != 0 ? j : j2, (i2 & 32) != 0 ? 1.0f : f, colorFilter, (i2 & 512) != 0 ? 1 : i);
    }

    static void drawWithClip(LayoutScope drawScope, Path path, Brush brush, float f, DrawStyle style, int i) {
        // Bits 4 and 8 default alpha to 1.0 and style to DrawDefaults.DEFAULT. The last argument
        // is 3 when bit 32 is set and 0 otherwise, so the caller never passes it directly.
        drawScope.drawOutline(path, brush, (i & 4) != 0 ? 1.0f : f, (i & 8) != 0 ? DrawDefaults.DEFAULT : style, (i & 32) != 0 ? 3 : 0);
    }

    static void fillRect(LayoutScope drawScope, long j, long j2, long j3, float f, int i, int i2) {
        // Bit 16 of i2 replaces i with 0 for clipRect's last argument.
        drawScope.clipRect(j, j2, j3, f, (i2 & 16) != 0 ? 0 : i);
    }

    // Subtracts two packed (x, y) float pairs component by component
    static long deltaOffset(long first, long second) {
        float x = Float.intBitsToFloat((int) (first >> 32)) - Float.intBitsToFloat((int) (second >> 32));
        float y = Float.intBitsToFloat((int) (first & 0xffffffffL)) - Float.intBitsToFloat((int) (second & 0xffffffffL));
        // Masking y's bits with 0xffffffffL keeps the sign extension of a negative y out of the
        // upper half that holds x; for example (10.0, 4.0) minus (2.0, 5.0) packs (8.0, -1.0).
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    /**
     * Uses the same default bits as drawWithClip, 4 for alpha and 8 for style, and passes j to
     * drawPath as its color.
     */
    static void drawShape(LayoutScope drawScope, Path path, long j, float f, DrawStyle style, int i) {
        if ((i & 4) != 0) {
            f = 1.0f;
        }
        if ((i & 8) != 0) {
            style = DrawDefaults.DEFAULT;
        }
        drawScope.drawPath(path, j, f, style);
    }

    static void rotateBy(LayoutScope layoutScope, long j, float f, long j2, int i) {
        // Bit 4 discards j2 and uses centerOffset() instead; scaleAround then receives j, j2 and f
        // in that order.
        if ((i & 4) != 0) {
            j2 = layoutScope.centerOffset();
        }
        layoutScope.scaleAround(j, j2, f);
    }

    static void drawBackground(DrawHolder drawHolder, ImageBitmap image, ColorFilter colorFilter) {
        // Skips the LayoutScope methods and draws straight onto the holder's canvas, with
        // parameters built by obtainParams from alpha 1.0, DrawDefaults.DEFAULT and the given
        // color filter.
        DrawContext drawContext = drawHolder.drawContext;
        drawContext.canvasHolder.canvas.drawImage(image, drawContext.obtainParams(null, DrawDefaults.DEFAULT, 1.0f, colorFilter, 3, 1));
    }

    void clipRect(long j, long j2, long j3, float f, int i);

    void drawArc(long j, float f, float f2, long size, long j2, float f3, AbstractBase style);

    void drawImage(ImageBitmap image, long srcOffset, long srcSize, long dstSize, float alpha, ColorFilter colorFilter, int filterQuality);

    void drawLine(Brush brush, long start, long end, float strokeWidth, AbstractBase style);

    void drawOutline(Path outline, Brush brush, float alpha, AbstractBase style, int blendMode);

    void drawPath(Path path, long color, float alpha, AbstractBase style);

    void drawText(TextLayout textLayout, long color, long j, AbstractBase brushOrColor);

    DensityScope getLayoutDirection();

    void placeAt(int i, long j, long j2, long j3);

    void scaleAround(long pivot, long translation, float scale);

    void translateBy(long offset, long delta, long pivot, long anchor);

    ComposableState getDrawContext();

    /**
     * Computed by passing getDrawContext().size() to AppUtils3.halveFloatPair; rotateBy uses it as
     * the default j2.
     */
    default long centerOffset() {
        return AppUtils3.halveFloatPair(getDrawContext().size());
    }

    default long currentSize() {
        return getDrawContext().size();
    }
}
