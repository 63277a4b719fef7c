/*
 * Pairs a SourceModel with a mutable, initially empty ArrayList of items.
 */
package valvovia;

import java.util.ArrayList;

public final class ItemList {
    public final SourceModel source;
    public final ArrayList items = new ArrayList();

    public ItemList(SourceModel sourceModel) {
        this.source = sourceModel;
    }
}
