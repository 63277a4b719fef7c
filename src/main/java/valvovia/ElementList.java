/*
 * AbstractList base whose size and remove(int) are final and forward to the abstract elementCount
 * and removeAt, so subclasses supply only those two.
 */
package valvovia;

import java.util.AbstractList;
import java.util.List;

public abstract class ElementList extends AbstractList<Object> implements List<Object>, ElementMarker {
    public ElementList() {}

    /**
     * The int argument is ignored.
     */
    public ElementList(int i) {}

    public abstract int elementCount();

    public abstract Object removeAt(int i);

    @Override // java.util.AbstractList, java.util.List
    public final Object remove(int i) {
        return removeAt(i);
    }

    @Override // java.util.AbstractList, java.util.AbstractCollection
    public final int size() {
        return elementCount();
    }
}
