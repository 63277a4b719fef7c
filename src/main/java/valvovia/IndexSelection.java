/*
 * Pairs a SelectionLayout with a list of positions inside it, checking the positions when built
 * and comparing by value after that. The static block calls ComponentRegistry.encodeKey with 0 and
 * then 1, once, when the class is first loaded.
 */
package valvovia;

import java.util.Collections;
import java.util.List;

public final class IndexSelection {

    public final SelectionLayout layout;
    public final UrlBuilder2 indices;

    static {
        ComponentRegistry.encodeKey(0);
        ComponentRegistry.encodeKey(1);
    }

    /**
     * Every index must lie in the range 0 to layout.length minus 1; for example, with length 3 the
     * list [0, 2] is accepted and [3] or [-1] is rejected. An empty list skips the check. Only the
     * smallest and largest values are tested, and each element must be an Integer for the casts to
     * work.
     */
    public IndexSelection(SelectionLayout layout, List indices) {
        if (!indices.isEmpty() && (((Integer) Collections.min(indices)).intValue() < 0 || ((Integer) Collections.max(indices)).intValue() >= layout.length)) {
            DispatchAdapter.throwIndexOutOfBounds();
            throw null;
        }
        this.layout = layout;
        this.indices = UrlBuilder2.copyOf(indices);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        Class<?> otherClass = obj.getClass();
        // Requires the exact same class, not just a compatible type.
        if (IndexSelection.class != otherClass) {
            return false;
        }
        IndexSelection indexSelection = (IndexSelection) obj;
        return this.layout.equals(indexSelection.layout) && this.indices.equals(indexSelection.indices);
    }

    @Override
    public final int hashCode() {
        // Hashes the indices first and the layout second, so two selections with equal parts
        // always get equal hashes.
        return (this.indices.hashCode() * 31) + this.layout.hashCode();
    }
}
