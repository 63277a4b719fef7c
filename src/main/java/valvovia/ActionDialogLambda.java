/*
 * Composable two-argument callback that draws one of two UI pieces with a shared action and
 * handler. The constructor picks the variant by its parameter order: (action, handler, int) gives
 * variant 0, which calls ActionDialogs.show, and (handler, action, int) gives variant 1, which
 * calls ActionSheets.show.
 */
package valvovia;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionDialogLambda implements Function2 {

    public final int variant;
    public final Function0 action;
    public final WidgetActionHandler handler;

    public ActionDialogLambda(final Function0 action, final WidgetActionHandler handler, final int unused) {
        this.variant = 0;
        this.action = action;
        this.handler = handler;
    }

    @Override
    public final Object invoke(final Object composerObject, final Object changed) {
        final Composer composer = (Composer) composerObject;
        // Any variant other than 0 takes the sheet branch. Both branches pass the composer through
        // and return Unit.INSTANCE as the Kotlin function result.
        switch (this.variant) {
            case 0:
                ActionDialogs.show(UiHelpers.interleaveBits(1), this.action, composer, this.handler);
                return Unit.INSTANCE;
            default:
                ActionSheets.show(UiHelpers.interleaveBits(1), this.action, composer, this.handler);
                return Unit.INSTANCE;
        }
    }

    public ActionDialogLambda(final WidgetActionHandler handler, final Function0 action, final int unused) {
        this.variant = 1;
        this.handler = handler;
        this.action = action;
    }
}
