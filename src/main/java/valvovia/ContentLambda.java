/*
 * Captures the arguments of a composable content call so they can be passed around as a
 * two-argument function. invoke takes a composer and a changed value, then calls
 * ContentComposables.content with the captured fields. The flags it passes come from
 * BitUtils.changedFlags applied to a fixed constant, not from the changed argument.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final boolean enabled;
    public final ContentConfig extra;
    public final h8b brush;
    public final ContentSlot slot;
    public final Function0 onAction;
    public final HostContext hostContext;
    public final ModifierSpec modifierSpec;

    public ContentLambda(Function0 onAction, HostContext hostContext, boolean enabled, h8b brush, ContentConfig extra, ModifierSpec modifierSpec, ContentSlot slot, int flags) {
        this.onAction = onAction;
        this.hostContext = hostContext;
        this.enabled = enabled;
        this.brush = brush;
        this.extra = extra;
        this.modifierSpec = modifierSpec;
        this.slot = slot;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        jm5 composerInstance = (jm5)composer;
        ((Integer)changed).intValue();
        int updatedFlags = BitUtils.changedFlags(817892353);
        ContentComposables.content(this.onAction, this.hostContext, this.enabled, this.brush, this.extra, this.modifierSpec, this.slot, composerInstance, updatedFlags);
        return Unit.INSTANCE;
    }
}
