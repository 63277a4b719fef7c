/*
 * Works on a scrollable list node's current items, with a kind chosen at construction. Kind 0
 * finds the position of a key, and any other kind starts a scroll to a given index. The item
 * provider is fetched anew on each call, so results reflect the list as it is at that moment.
 */
package valvovia;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ListIndexFunction implements Function1 {
    public final int kind;
    public final ScrollableListNode owner;

    public ListIndexFunction(ScrollableListNode node, int i) {
        this.kind = i;
        this.owner = node;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        ScrollableListNode node = this.owner;
        switch (i) {
            case 0:
                // The scan is linear and uses equals on each key; the first match wins, and -1
                // means no key matched.
                LayoutItemProvider provider = (LayoutItemProvider) node.itemProvider.invoke();
                int itemCount = provider.getItemCount();
                for (int index = 0; index < itemCount; index++) {
                    if (provider.getKey(index).equals(obj)) {
                        return Integer.valueOf(index);
                    }
                }
                return -1;
            default:
                int targetIndex = ((Integer) obj).intValue();
                LayoutItemProvider currentProvider = (LayoutItemProvider) node.itemProvider.invoke();
                // The valid range is 0 to itemCount minus 1; in a list of 3 items, index 3 is
                // reported as out of [0, 3).
                if (targetIndex < 0 || targetIndex >= currentProvider.getItemCount()) {
                    LayoutErrors.illegalArgument("Can't scroll to index " + targetIndex + ", it is out of bounds [0, " + currentProvider.getItemCount() + ')');
                }
                // The scroll runs in a coroutine on the node's scope, so TRUE is returned before
                // the scroll has finished.
                BuildersKt.launch(node.coroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NodeLaunchBlock(node, targetIndex, null, 1));
                return Boolean.TRUE;
        }
    }
}
