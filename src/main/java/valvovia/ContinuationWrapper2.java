/*
 * Continuation for ItemsLoader.filterVisible: invokeSuspend stores the resumed result, sets the
 * sign bit of label and calls filterVisible again with null and this continuation.
 */
package valvovia;

import java.util.List;

public final class ContinuationWrapper2 extends ResumableContinuation {
    public final ItemsLoader owner;
    public int label;
    public Object result;
    public List items;

    public ContinuationWrapper2(ItemsLoader itemsLoader, ResumableContinuation continuation) {
        super(continuation);
        this.owner = itemsLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.filterVisible(null, this);
    }
}
