/*
 * Stores key/value pairs in one flat array, with the key at slot 2i and its value at slot 2i+1,
 * and size counting pairs rather than slots. put replaces the value of a non-repeatable key that
 * is already present; otherwise it appends the pair and doubles the array when it runs out of
 * room. indexOf scans the pairs in order, and the positional getters and toString read pairs by
 * pair index.
 */
package valvovia;

import java.util.Arrays;

public final class Metadata extends MetadataBase {
    /**
     * Keys and values interleaved; it must be non-null and have at least one slot before put is
     * called, because growth doubles the current length and zero stays zero.
     */
    public Object[] entries;
    /**
     * Number of stored pairs, not array slots.
     */
    public int size;

    @Override // valvovia.MetadataBase
    public final int count() {
        return this.size;
    }

    @Override // valvovia.MetadataBase
    public final MetadataKey getKeyAt(int i) {
        if (i < this.size) {
            return (MetadataKey) this.entries[i + i];
        }
        DispatchAdapter.throwIndexOutOfBounds();
        return null;
    }

    @Override // valvovia.MetadataBase
    public final Object getValueAt(int i) {
        if (i < this.size) {
            return this.entries[i + i + 1];
        }
        DispatchAdapter.throwIndexOutOfBounds();
        return null;
    }

    @Override // valvovia.MetadataBase
    public final Object getValue(MetadataKey key) {
        int indexOf = indexOf(key);
        if (indexOf != -1) {
            // The key's valueClass casts the stored value, so a value of the wrong type fails with
            // ClassCastException rather than being returned.
            return key.valueClass.cast(this.entries[indexOf + indexOf + 1]);
        }
        return null;
    }

    public final void put(MetadataKey key, Object value) {
        // Repeatable keys skip the lookup and always append, so the same key can appear several
        // times.
        if (!key.canRepeat) {
            int indexOf = indexOf(key);
            if (indexOf != -1) {
                this.entries[indexOf + indexOf + 1] = value;
                return;
            }
        }
        Object[] objArr = this.entries;
        int i = this.size + 1;
        int length = objArr.length;
        // Example: with size 2 and a 4-slot array, the next pair needs 6 slots, so the array is
        // copied into one of 8 slots.
        if (i + i > length) {
            objArr = Arrays.copyOf(objArr, length + length);
            this.entries = objArr;
        }
        int i2 = this.size;
        int i3 = i2 + i2;
        objArr[i3] = key;
        objArr[i3 + 1] = value;
        this.size = i2 + 1;
    }

    public final int indexOf(MetadataKey key) {
        for (int i = 0; i < this.size; i++) {
            // Compares with the stored key's equals and returns the pair index, not the slot
            // index.
            if (this.entries[i + i].equals(key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Metadata{");
        for (int i = 0; i < this.size; i++) {
            sb.append(" '");
            sb.append(getKeyAt(i));
            sb.append("': ");
            sb.append(getValueAt(i));
        }
        sb.append(" }");
        return sb.toString();
    }
}
