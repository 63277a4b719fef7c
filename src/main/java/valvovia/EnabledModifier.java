/*
 * Compose modifier factory: it builds an EnabledHandler from the current local color, the action
 * and the enabled flag, remembers it in the composer's slot and attaches it to the incoming
 * modifier, all inside a start/end group pair.
 */
package valvovia;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EnabledModifier implements BooleanOperation {
    public final Function0 action;
    public final boolean enabled;

    public EnabledModifier(boolean enabled, Function0 action) {
        this.action = action;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object modifierArg, Object composerArg, Object flags) {
        UiModifier modifier = (UiModifier)modifierArg;
        ComposeContext composer = (ComposeContext)composerArg;
        composer.startGroup(-196777734);
        long color = ((ColorHolder)composer.consume(ColorLocals.LOCAL_COLOR)).color;
        boolean colorChanged = composer.changedLong(color);
        Function0 action = this.action;
        boolean changed = colorChanged | composer.changedObject(action);
        boolean enabled = this.enabled;
        boolean anyChanged = composer.changedBoolean(enabled) | changed;
        Object cached = composer.getCached();
        // The handler is rebuilt only when the color, the action or the enabled flag has changed,
        // or when the slot is still empty on first composition. Otherwise the remembered handler
        // is reused.
        if(anyChanged || cached == SlotMarkers.EMPTY) {
            EnabledHandler handler = new EnabledHandler(color, action, enabled, 0);
            composer.setCached(handler);
            cached = handler;
        }
        UiModifier result = UiHelpers.attach(modifier, (Function1)cached);
        // Closes the group opened at the start of invoke; the two calls must stay paired.
        composer.endGroup(false);
        return result;
    }
}
