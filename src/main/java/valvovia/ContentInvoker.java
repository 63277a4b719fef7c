/*
 * Composable content lambda that captures rendering arguments. When the composer invokes it, it
 * forwards them to ContentRenderer.render together with a parameter word derived from the captured
 * flags.
 */
package valvovia;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentInvoker implements Function2 {
    public final HostContext hostContext;
    public final boolean enabled;
    public final boolean visible;
    public final ScreenSpec spec;
    public final PaddingType padding;
    public final Brush brush;
    public final int flags;

    public ContentInvoker(HostContext hostContext, boolean enabled, boolean visible, ScreenSpec spec,
                          PaddingType padding, Brush brush, int flags) {
        this.hostContext = hostContext;
        this.enabled = enabled;
        this.visible = visible;
        this.spec = spec;
        this.padding = padding;
        this.brush = brush;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object idx) {
        Composer composer1 = (Composer) composer;
        ((Integer) idx).intValue();
        // The low bit is forced on before interleaveBits. The second argument from the composer is
        // cast to Integer but its value is not used, so the captured flags alone decide params.
        int params = UiHelpers2.interleaveBits(this.flags | 1);
        ContentRenderer.render(this.hostContext, this.enabled, this.visible, this.spec, this.padding, this.brush,
                composer1, params);
        // Returns Unit because Function2 must produce a value.
        return Unit.INSTANCE;
    }
}
