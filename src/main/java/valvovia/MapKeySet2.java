/*
 * Live Set view over the keys of the given map. Lookups, removals and clear act directly on the
 * map, so changes show through in both directions, while add and addAll always throw
 * UnsupportedOperationException. Hashing and both toArray forms walk the keys by index with keyAt,
 * from 0 up to size-1 or in reverse. equals relies on the map's containsAllKeys rather than
 * walking.
 */
package valvovia;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySet2<E> implements Set<E> {
    public final IntCounter map;

    public MapKeySet2(IntCounter intCounter) {
        this.map = intCounter;
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean add(E e) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean addAll(Collection<? extends E> collection) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.Set, java.util.Collection
    public final void clear() {
        this.map.clear();
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean containsAll(Collection<?> collection) {
        return this.map.containsAllKeys(collection);
    }

    /**
     * Equal to any Set that has the same size and whose elements are all keys of the map. If
     * checking the other set's elements makes the map throw NullPointerException or
     * ClassCastException, the answer is false instead of the exception.
     */
    @Override // java.util.Set, java.util.Collection
    public final boolean equals(Object obj) {
        IntCounter intCounter = this.map;
        if (this == obj) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            try {
                if (intCounter.size == set.size() && intCounter.containsAllKeys(set)) {
                    return true;
                }
            } catch (NullPointerException | ClassCastException unused) {
                return false;
            }
        }
        return false;
    }

    @Override // java.util.Set, java.util.Collection
    public final int hashCode() {
        MenuItemCache menuItemCache = this.map;
        int i = menuItemCache.size;
        int i5 = 0;
        for (int i10 = i - 1; i10 >= 0; i10--) {
            Object e = menuItemCache.keyAt(i10);
            i5 += e == null ? 0 : e.hashCode();
        }
        return i5;
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override // java.util.Set, java.util.Collection, java.lang.Iterable
    public final Iterator<E> iterator() {
        return new KeyIterator(this.map, 0);
    }

    /**
     * Returns false and leaves the map unchanged when indexOf is negative; otherwise removes the
     * entry at the found index.
     */
    @Override // java.util.Set, java.util.Collection
    public final boolean remove(Object obj) {
        MenuItemCache menuItemCache = this.map;
        int indexOf = menuItemCache.indexOf(obj);
        if (indexOf < 0) {
            return false;
        }
        menuItemCache.removeAt(indexOf);
        return true;
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean removeAll(Collection<?> collection) {
        return this.map.removeAllKeys(collection);
    }

    @Override // java.util.Set, java.util.Collection
    public final boolean retainAll(Collection<?> collection) {
        return this.map.retainAllKeys(collection);
    }

    @Override // java.util.Set, java.util.Collection
    public final int size() {
        return this.map.size;
    }

    @Override // java.util.Set, java.util.Collection
    public final Object[] toArray() {
        MenuItemCache menuItemCache = this.map;
        int i = menuItemCache.size;
        Object[] objArr = new Object[i];
        for (int i5 = 0; i5 < i; i5++) {
            objArr[i5] = menuItemCache.keyAt(i5);
        }
        return objArr;
    }

    /**
     * Follows the Collection contract. An array that is too small is replaced by a new one with
     * the same component type and exactly size slots. A larger array gets null right after the
     * last key: size 2 into a length-4 array sets index 2 to null and leaves index 3 untouched.
     */
    @Override // java.util.Set, java.util.Collection
    public final <T> T[] toArray(T[] objArr) {
        MenuItemCache menuItemCache = this.map;
        int i = menuItemCache.size;
        if (objArr.length < i) {
            objArr = (T[]) ((Object[]) Array.newInstance(objArr.getClass().getComponentType(), i));
        }
        for (int i5 = 0; i5 < i; i5++) {
            objArr[i5] = (T) menuItemCache.keyAt(i5);
        }
        if (objArr.length > i) {
            objArr[i] = null;
        }
        return objArr;
    }
}
