/*
 * Re-runs a render call with the index, modifier, alignment, scale and alpha it captured, passing
 * the stored default mask through unchanged. Recomposition can call it again later without the
 * original caller.
 */
package valvovia;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WrapperRenderFunction implements Function2 {
    public final int index;
    public final HostContext modifier;
    public final AlignmentValue alignment;
    public final ScaleMode scale;
    public final float alpha;
    public final int changed;
    public final int defaults;

    public WrapperRenderFunction(int i, HostContext hostContext, AlignmentValue alignmentValue, ScaleMode scaleMode, float f, int i2, int i3) {
        this.index = i;
        this.modifier = hostContext;
        this.alignment = alignmentValue;
        this.scale = scaleMode;
        this.alpha = f;
        this.changed = i2;
        this.defaults = i3;
    }

    /**
     * The incoming Integer is only null-checked. Bit 1 is forced on in the stored changed flags
     * before updateChangedFlags, so the re-run call always executes.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        float f = this.alpha;
        AlignmentValue alignmentValue = this.alignment;
        ViewBindingUtils.render(this.index, this.modifier, alignmentValue, this.scale, f, (Composer) obj, BitUtils.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
