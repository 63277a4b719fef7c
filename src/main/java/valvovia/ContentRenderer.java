/*
 * Captures shape, clipping, size, enabled state, color, elevation and host context at
 * construction. Each time it is invoked with a composer, it passes all of them to
 * SampleSizeCalculator.render. Because it implements Function2, it can be passed wherever a
 * two-argument function is expected, and it always returns Unit.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentRenderer implements Function2 {
    public final ShapeSpec shape;
    public final boolean clipToBounds;
    public final SizeSpec sizeSpec;
    public final boolean enabled;
    public final long color;
    public final float elevation;
    public final HostContext hostContext;

    public ContentRenderer(ShapeSpec shapeSpec, boolean z, SizeSpec sizeSpec, boolean z2, long j, float f, HostContext hostContext, int i) {
        this.shape = shapeSpec;
        this.clipToBounds = z;
        this.sizeSpec = sizeSpec;
        this.enabled = z2;
        this.color = j;
        this.elevation = f;
        this.hostContext = hostContext;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposerHandle composer = (ComposerHandle) obj;
        ((Integer) obj2).intValue();
        // The value passed last to render is derived from this constant, not from the invocation's
        // integer argument.
        int interleaveBits = UiHelpers2.interleaveBits(24625);
        SampleSizeCalculator.render(this.shape, this.clipToBounds, this.sizeSpec, this.enabled, this.color, this.elevation, this.hostContext, composer, interleaveBits);
        return Unit.INSTANCE;
    }
}
