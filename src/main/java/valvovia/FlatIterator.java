/*
 * Flattens a source of iterators into one element stream: current is drained first, outer yields
 * further iterators and pending queues outer sources still to visit. hasNext moves past exhausted
 * iterators until one has an element. A nested FlatIterator met on the way is spliced in by taking
 * over its current, outer and pending sources, draining its pending queue, rather than being
 * iterated through. remove goes to whichever iterator produced the last element.
 */
package valvovia;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FlatIterator<E> implements Iterator<E> {
    public Iterator<E> lastReturned;
    public Iterator<E> current;
    public Iterator<Iterator<E>> outer;
    public ArrayDeque<Iterator<Iterator<E>>> pending;

    @Override // java.util.Iterator
    public final boolean hasNext() {
        // current must be set before the first call; a null current throws NullPointerException
        // here.
        this.current.getClass();
        loop0: while (true) {
            while (!this.current.hasNext()) {
                Iterator<Iterator<E>> source = null;
                while (true) {
                    // Looks for an outer source with items left, taking exhausted ones' successors
                    // from the front of pending; source stays null when everything is used up.
                    Iterator<Iterator<E>> candidate = this.outer;
                    if (candidate == null || !candidate.hasNext()) {
                        ArrayDeque<Iterator<Iterator<E>>> queue = this.pending;
                        if (queue == null || queue.isEmpty()) {
                            break;
                        }
                        this.outer = (Iterator) this.pending.removeFirst();
                    } else {
                        source = this.outer;
                        break;
                    }
                }
                this.outer = source;
                if (source == null) {
                    break loop0;
                }
                Iterator<E> next = source.next();
                this.current = next;
                // A nested flat iterator is unpacked so its pending sources are walked here directly.
                if (next instanceof FlatIterator) {
                    FlatIterator flatIterator = (FlatIterator) next;
                    this.current = flatIterator.current;
                    ArrayDeque<Iterator<Iterator<E>>> queue = this.pending;
                    if (queue == null) {
                        queue = new ArrayDeque<>();
                        this.pending = queue;
                    }
                    // The outer source being read goes to the front of pending so it resumes after
                    // the nested sources. The nested pending entries are moved from last to first
                    // with addFirst, which keeps their original order ahead of it.
                    queue.addFirst(this.outer);
                    if (flatIterator.pending != null) {
                        while (!flatIterator.pending.isEmpty()) {
                            this.pending.addFirst((Iterator) flatIterator.pending.removeLast());
                        }
                    }
                    this.outer = flatIterator.outer;
                }
            }
            return true;
        }
        return false;
    }

    @Override // java.util.Iterator
    public final E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Iterator<E> it = this.current;
        // Remembers the producing iterator, because current can change on the next hasNext call.
        this.lastReturned = it;
        return it.next();
    }

    @Override // java.util.Iterator
    public final void remove() {
        Iterator<E> it = this.lastReturned;
        if (it != null) {
            it.remove();
            // Cleared so a second remove without an intervening next is rejected.
            this.lastReturned = null;
        } else {
            DispatchAdapter.throwIllegalState("no calls to next() since the last call to remove()");
        }
    }
}
