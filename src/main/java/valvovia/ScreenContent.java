/*
 * Composable content lambda for one navigation entry. Each time the body runs, it remembers a
 * LambdaDispatch keyed on the entry and the back handler and binds it through AdPositionValues. It
 * then wraps a ScreenLambda for the label as composable content and renders the entry with the
 * layout through FragmentRouter.
 */
package valvovia;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContent implements Function2 {
    public final ScreenBackHandler handler;
    public final ScreenLayout layout;
    public final ScreenLabel label;
    public final NavigationEntry entry;
    public final StateHolderRef stateRef;

    public ScreenContent(NavigationEntry entry, ScreenBackHandler handler, DefaultScreenLayout layout,
                         StateHolderRef stateRef, ScreenLabel label) {
        this.entry = entry;
        this.handler = handler;
        this.layout = layout;
        this.stateRef = stateRef;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composer, Object idx) {
        Composer comp = (Composer) composer;
        int pos = ((Number) idx).intValue();
        // The body is skipped through skipToGroupEnd only when the low two bits of the changed
        // word equal 2 and the composer also reports that it may skip.
        if ((pos & 3) != 2 || !comp.getSkipping()) {
            NavigationEntry entry = this.entry;
            boolean changed = comp.changed(entry);
            ScreenBackHandler backHandler = this.handler;
            changed |= comp.changed(backHandler);
            Object slot = comp.rememberedValue();
            // The dispatch is rebuilt when either key changed or nothing is stored yet. Otherwise
            // the same remembered instance is reused across recompositions.
            if (changed || slot == ComposerSlots.EMPTY) {
                slot = new LambdaDispatch(this.stateRef, entry, backHandler, 5);
                comp.updateRememberedValue(slot);
            }

            AdPositionValues.bind(entry, (Function1) slot, comp);
            // The fixed key identifies this composable lambda group, so it must stay the same from
            // one recomposition to the next.
            ContentSlot content = ChannelUtils.composableLambda(-497631156, new ScreenLambda(2, this.label, entry),
                    comp);
            FragmentRouter.render(entry, this.layout, content, comp, 384);
        }
        else {
            comp.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
