/*
 * Component that holds a flat list of child components, in their original order. A nested
 * FlattenedList contributes its items instead of itself, and since those were flattened the same
 * way, nesting does not build up. getItems returns the held list itself.
 */
package valvovia;

import java.util.ArrayList;
import java.util.List;

public final class FlattenedList extends ComponentBase implements ItemsProvider {
    public final ArrayList items;

    public FlattenedList(List list) {
        super();
        // A null list throws NullPointerException here.
        list.getClass();
        ArrayList arrayList = new ArrayList();
        for (ComponentBase component : (List<ComponentBase>) list) {
            if (component instanceof FlattenedList) {
                CollectionHelpers.addAll((Iterable) ((ItemsProvider) component).getItems(), arrayList);
            } else {
                arrayList.add(component);
            }
        }
        this.items = arrayList;
    }

    @Override // valvovia.ItemsProvider
    public final List getItems() {
        return this.items;
    }
}
