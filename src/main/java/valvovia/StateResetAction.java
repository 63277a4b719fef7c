/*
 * Deferred action that ends a selection on a LayoutNodeWrapper: when invoked it marks the
 * selection inactive, writes the captured start and end positions, then passes the updated
 * selection to the listener's callback if one is set.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateResetAction implements Function0
{
    public final LayoutNodeWrapper owner;
    public final long startPosition;
    public final long endPosition;
    public final ListenerHolder listener;


    public StateResetAction(LayoutNodeWrapper owner, long startPosition,
        long endPosition, ListenerHolder listener)
    {
        this.owner = owner;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.listener = listener;
    }


    @Override
    public final Object invoke()
    {
        final LayoutNodeWrapper owner = this.owner;
        owner.getSelection().active = false;
        owner.getSelection().start = this.startPosition;
        owner.getSelection().end = this.endPosition;
        // The callback is read when the action runs, not when it is built; a null callback skips
        // notification, and Unit is returned either way.
        final Function1 callback = this.listener.holder.getCallback();
        if (callback != null)
        {
            callback.invoke(owner.getSelection());
        }
        return Unit.INSTANCE;
    }
}
