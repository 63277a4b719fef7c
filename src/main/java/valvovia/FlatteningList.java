/*
 * Copies a list of components into one flat list, splicing in the items of any nested
 * FlatteningList in place of the list itself; getItems returns that stored list.
 */
package valvovia;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class FlatteningList extends ComponentBase implements ItemsProvider {
    public final ArrayList items;

    public FlatteningList(List list) {
        list.getClass();
        ArrayList arrayList = new ArrayList();
        for (ComponentBase baseComponent : (List<ComponentBase>) list) {
            if (baseComponent instanceof FlatteningList) {
                // Only one level is expanded here; the nested list's items were already flattened
                // by its own constructor.
                CollectionsKt.addAll(arrayList, ((ItemsProvider) baseComponent).getItems());
            } else {
                arrayList.add(baseComponent);
            }
        }
        this.items = arrayList;
    }

    @Override // valvovia.ItemsProvider
    public final List getItems() {
        return this.items;
    }
}
