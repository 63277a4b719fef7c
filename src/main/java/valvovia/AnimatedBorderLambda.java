/*
 * A composable content lambda that wraps $content in a text style derived from the one currently
 * provided under TextStyleProvider.LOCAL_STYLE, with $tagBorderColor applied through copyWith. The
 * body runs only when shouldExecute allows it; otherwise the group is skipped.
 */
package valvovia;

import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;

public final class AnimatedBorderLambda implements BooleanOperation {
    public final ActionHandler4 $content;
    public final long $tagBorderColor;

    public AnimatedBorderLambda(long j, ActionHandler4 actionHandler4) {
        this.$tagBorderColor = j;
        this.$content = actionHandler4;
    }

    @Override // valvovia.BooleanOperation
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ContentScope scope = (ContentScope) obj;
        ComposeContext composer = (ComposeContext) obj2;
        int iIntValue = (Integer) obj3;
        scope.getClass();
        // When bits 6 carry no change info for scope, scope is compared here: the flag becomes 4
        // if it changed and 2 if it did not.
        if ((iIntValue & 6) == 0) {
            iIntValue |= composer.changed(scope) ? 4 : 2;
        }
        // The second argument is false only when the flags masked by 19 equal 18, for example 2|16
        // with bit 1 clear.
        if (composer.shouldExecute(iIntValue & 1, (iIntValue & 19) != 18)) {
            // Two unit values are each picked by resolveUnit from a pair: 14 sp or 16 sp, and 0.25
            // fraction units or 0 sp.
            TextStyleSpec baseStyle = TextStyleSpec.copy((TextStyleSpec) composer.consume(TextStyleProvider.LOCAL_STYLE), 0L, AppUtils3.resolveUnit(TextUnitKt.getSp(14), TextUnitKt.getSp(16), composer), null, null, AppUtils3.resolveUnit(UiHelpers2.fractionUnits(0.25d), TextUnitKt.getSp(0), composer), 0L, null, 0, 16777085);
            TextStyleProvider.provideStyle(TextStyleSpec.copyWith(baseStyle, 0L, this.$tagBorderColor, null, 0L, null, 0, 0L, 16777213), CommonUtils2.composableLambda(2066944441, new ComposeContentLambda(24, this.$content, scope), composer), composer, 48);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
