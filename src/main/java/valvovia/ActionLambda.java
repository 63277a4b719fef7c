/*
 * Adapts a two-argument callback to one ChannelFactory.render call. The constructor captures a
 * screen context, a state, a host context, a tracker, four one-argument callbacks and a flag word.
 * invoke forwards all of these to render, together with the first argument cast to jm5. The second
 * argument is unboxed as an Integer but its value is never used, and every call returns
 * Unit.INSTANCE.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionLambda implements Function2 {
    /**
     * Fixed at construction. Every value, including values other than 0 and 1, runs the same
     * render call in invoke.
     */
    public final int kind;
    public final ScreenContext screenContext;
    public final ScreenState screenState;
    public final HostContext hostContext;
    public final ActionTracker tracker;
    public final Function1 onSelect;
    public final Function1 onOpen;
    public final Function1 onClose;
    public final Function1 onError;
    public final int changedFlags;

    public ActionLambda(ScreenContext screenContext, ScreenState screenState, HostContext hostContext, ActionTracker tracker, Function1 onSelect, Function1 onOpen, Function1 onClose, Function1 onError, int changedFlags, int kind) {
        this.kind = kind;
        this.screenContext = screenContext;
        this.screenState = screenState;
        this.hostContext = hostContext;
        this.tracker = tracker;
        this.onSelect = onSelect;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onError = onError;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                jm5 composer = (jm5) first;
                ((Integer) second).intValue();
                // Bit 0 is forced on before UiHelpers2.interleaveBits transforms the word. For
                // example, changedFlags 4 becomes 5, and render receives the transform of 5.
                int flags = UiHelpers2.interleaveBits(this.changedFlags | 1);
                ChannelFactory.render(this.screenContext, this.screenState, this.hostContext, this.tracker, this.onSelect, this.onOpen, this.onClose, this.onError, composer, flags);
                return Unit.INSTANCE;
            case 1:
                jm5 composer2 = (jm5) first;
                ((Integer) second).intValue();
                int flags2 = UiHelpers2.interleaveBits(this.changedFlags | 1);
                ChannelFactory.render(this.screenContext, this.screenState, this.hostContext, this.tracker, this.onSelect, this.onOpen, this.onClose, this.onError, composer2, flags2);
                return Unit.INSTANCE;
            default:
                jm5 composer3 = (jm5) first;
                ((Integer) second).intValue();
                int flags3 = UiHelpers2.interleaveBits(this.changedFlags | 1);
                ChannelFactory.render(this.screenContext, this.screenState, this.hostContext, this.tracker, this.onSelect, this.onOpen, this.onClose, this.onError, composer3, flags3);
                return Unit.INSTANCE;
        }
    }
}
