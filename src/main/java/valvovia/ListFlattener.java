/*
 * Produces one flat list from a list source's pending suppliers, using either its first or its
 * second supplier list depending on the number given at construction. Each supplier is invoked in
 * order and its list is appended. Afterwards the source's list is replaced by an empty list, so a
 * repeated call returns an empty list unless the source is refilled.
 */
package valvovia;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

public final class ListFlattener implements Function0 {
    public final int switching_field;
    public final ListSource source;

    public ListFlattener(ListSource listSource, int n) {
        // 0 selects firstList, and any other value selects secondList.
        this.switching_field = n;
        this.source = listSource;
    }

    // Collects the lists produced by every pending supplier, then clears the suppliers.
    @Override
    public final Object invoke() {
        int i = 0;
        ListSource listSource = this.source;
        switch (this.switching_field) {
            case 0: {
                List firstList = listSource.firstList;
                ArrayList list = new ArrayList<>();
                // The size is read once before the loop, so suppliers added during iteration are
                // not invoked.
                int size = ((Collection) firstList).size();
                for (; i < size; i++) {
                    CollectionsKt.addAll(list, (Iterable) (List) ((Function0) firstList.get(i)).invoke());
                }
                listSource.firstList = CollectionsKt.emptyList();
                return list;
            }
            default: {
                List secondList = listSource.secondList;
                ArrayList list = new ArrayList<>();
                int size = ((Collection) secondList).size();
                for (; i < size; i++) {
                    CollectionsKt.addAll(list, (Iterable) (List) ((Function0) secondList.get(i)).invoke());
                }
                listSource.secondList = CollectionsKt.emptyList();
                return list;
            }
        }
    }
}
