/*
 * One iterator class with three behaviours chosen by kind: 0 and 1 apply a sequence's transformer
 * to each element of that sequence's source, and 2 walks a view tree depth first, parents before
 * children, starting from an iterator over top-level views. For the tree walk, source holds a
 * stack of suspended sibling iterators and current is the one being drained. Only kind 0 supports
 * remove.
 */
package valvovia;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class SwitchingIterator implements Iterator, ExtraMarker2 {
    public final int kind;
    public final Object source;
    public Iterator current;

    public SwitchingIterator(MapSequence mapSequence) {
        this.kind = 0;
        this.source = mapSequence;
        this.current = mapSequence.source.iterator();
    }

    public SwitchingIterator(TransformSequence transformSequence) {
        this.kind = 1;
        this.source = transformSequence;
        this.current = transformSequence.source.iterator();
    }

    /**
     * The given iterator must yield Views; it is checked for null and becomes the top level of the
     * walk, with an empty stack.
     */
    public SwitchingIterator(Iterator iterator) {
        this.kind = 2;
        iterator.getClass();
        this.source = new ArrayList();
        this.current = iterator;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.current.hasNext();
            case 1:
                return this.current.hasNext();
            default:
                return this.current.hasNext();
        }
    }

    @Override
    public final Object next() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                return ((MapSequence) source).transformer.invoke(this.current.next());
            case 1:
                return ((TransformSequence) source).transformer.invoke(this.current.next());
            default:
                final Object next = this.current.next();
                final ArrayList list = (ArrayList) source;
                // Each view is returned before its children: a ViewGroup with at least one child
                // pushes current onto the stack and makes the children's iterator current, while
                // an empty group is handled like a leaf.
                final View view = (View) next;
                view.getClass();
                Iterator iterator = null;
                final ViewGroup viewGroup = (view instanceof ViewGroup) ? ((ViewGroup)view) : null;
                if (viewGroup != null) {
                    iterator = new ViewGroupIterator(viewGroup);
                }
                if (iterator != null && iterator.hasNext()) {
                    list.add(this.current);
                    this.current = iterator;
                }
                else {
                    // Climb back up to the nearest parent iterator that still has views
                    while (!this.current.hasNext() && !list.isEmpty()) {
                        this.current = (Iterator)CollectionsKt.V(list);
                        ListExtensions.removeLastItem(list);
                    }
                }
                // After a leaf, the loop leaves current either with views remaining or with the
                // stack empty, so hasNext needs to check only current. Example: top views A,
                // holding B and C, and D come out as A, B, C, D.
                return next;
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                // Removal is handed to the iterator over the mapped sequence's source.
                this.current.remove();
                break;
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
