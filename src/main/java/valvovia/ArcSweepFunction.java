/*
 * Draws a two-colour progress ring on a layout scope. A colorB arc covers the sweep from zero
 * degrees, and a colorA arc fills the rest of the circle with a gap on each side. Each call reads
 * the three animated values afresh and rotates the canvas about the scope's centre by offset plus
 * start angle. It then draws both arcs and restores the canvas in a finally block, so the rotation
 * is undone even if drawing throws.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ArcSweepFunction implements Function1 {
    public final ValueState sweepProvider;
    public final int segmentCount;
    public final float startOffset;
    public final float gapSize;
    public final ValueState startAngleProvider;
    public final ValueState offsetProvider;
    public final long colorA;
    public final StrokeStyle stroke;
    public final long colorB;

    public ArcSweepFunction(AnimatedFloat sweepProvider, int segmentCount, float startOffset, float gapSize, AnimatedFloat startAngleProvider, AnimatedFloat offsetProvider, long colorA, StrokeStyle stroke, long colorB) {
        this.sweepProvider = sweepProvider;
        this.segmentCount = segmentCount;
        this.startOffset = startOffset;
        this.gapSize = gapSize;
        this.startAngleProvider = startAngleProvider;
        this.offsetProvider = offsetProvider;
        this.colorA = colorA;
        this.stroke = stroke;
        this.colorB = colorB;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        long colorA = this.colorA;
        StrokeStyle stroke = this.stroke;
        long colorB = this.colorB;
        LayoutScope scope = (LayoutScope) obj;
        // The provider yields a fraction of a full turn, so 0.25 becomes 90 degrees.
        float sweep = ((Number) this.sweepProvider.getValue()).floatValue() * 360.0f;
        int segmentCount = this.segmentCount;
        // gapSize is added to startOffset only when segmentCount is nonzero and the size's low
        // half does not exceed its high half. For example, 10 dp over a 100 dp width is 10 /
        // 314.16 × 360 ≈ 11.46 degrees.
        float startOffset = this.startOffset;
        // Gap length converted to degrees of the circle spanning the width
        float gapAngle = (segmentCount != 0
                && !(Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)) > Float.intBitsToFloat((int) (scope.getSize() >> 32)))
                ? startOffset + this.gapSize : startOffset) / (float) (scope.toDp(Float.intBitsToFloat((int) (scope.getSize() >> 32))) * 3.141592653589793) * 360.0f;
        float startAngle = ((Number) this.startAngleProvider.getValue()).floatValue();
        float rotation = ((Number) this.offsetProvider.getValue()).floatValue() + startAngle;
        long center = scope.getCenter();
        DrawingContext drawContext = scope.getDrawContext();
        long previousSize = drawContext.getSize();
        drawContext.getCanvas().save();
        try {
            ((DrawTransformation) drawContext.transform).rotate(rotation, center);
            // With sweep 90 and gapAngle 10, the background arc runs from 100 to 350 degrees
            // (length 360 − 90 − 20), leaving 10 degrees free on each side. min keeps each gap no
            // wider than the sweep, so a zero sweep gives a full 360-degree background.
            ProgressArcs.drawArc(scope, Math.min(sweep, gapAngle) + sweep, 360.0f - sweep - Math.min(sweep, gapAngle) * 2.0f, colorA, stroke);
            ProgressArcs.drawArc(scope, 0.0f, sweep, colorB, stroke);
        } finally {
            DrawStateUtils.restoreState(drawContext, previousSize);
        }
        return Unit.INSTANCE;
    }
}
