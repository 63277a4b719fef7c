/*
 * Composable lambda that draws a surface in the stored color. It uses the style of the current
 * LocalContentColor value and a remembered ContentBlock that wraps the shape and content.
 */
package valvovia;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SurfaceContentLambda implements Function2 {
    public final long color;
    public final ActionHandler4 content;
    public final FloatRangeProvider shape;

    public SurfaceContentLambda(long j, FloatRangeProvider floatRangeProvider, ActionHandler4 actionHandler4) {
        this.color = j;
        this.shape = floatRangeProvider;
        this.content = actionHandler4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The low bits of the second argument decide whether the body runs. For example, a value
        // of 2 passes 0 and false to shouldExecute.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            PlatformUtils.surface(this.color, ((ProvidedValue) composer.consume(LocalContentColor.local)).style, CommonUtils2.rememberCachedObserver(417635459, new ContentBlock(0, this.shape, this.content), composer), composer, 384);
        } else {
            // When execution is declined, the group is skipped so the composer's group structure
            // stays consistent.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
