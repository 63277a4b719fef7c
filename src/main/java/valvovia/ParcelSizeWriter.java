/*
 * Writes and walks keyed, length-prefixed entries in an Android Parcel, each starting with an int
 * size and then an int key. beginEntry reserves the size slot, records its offset per key, and
 * fills in the previous entry's size only when the next entry begins. skipToKey hops from header
 * to header using those sizes, and copy opens a nested writer on the same parcel and counters with
 * a deeper prefix.
 */
package valvovia;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelSizeWriter extends ParcelWriterBase {

    public final int endPosition;
    public final Parcel parcel;
    public int position;
    public final String prefix;
    public final int startPosition;
    public final SparseIntArray offsets = new SparseIntArray();
    public int currentKey = -1;
    /**
     * -1 means no entry has been opened yet, so the first beginEntry has nothing to patch.
     */
    public int openKey = -1;

    public ParcelSizeWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new IntCounter(0), new IntCounter(0), new IntCounter(0));
    }

    public ParcelSizeWriter(Parcel parcel, int i, int i2, String str, IntCounter intCounter, IntCounter intCounter2, IntCounter intCounter3) {
        super(intCounter, intCounter2, intCounter3);
        this.parcel = parcel;
        this.startPosition = i;
        this.endPosition = i2;
        this.position = i;
        this.prefix = str;
    }

    @Override
    public final ParcelSizeWriter copy() {
        Parcel parcel = this.parcel;
        int iDataPosition = parcel.dataPosition();
        int iEndPosition = this.endPosition;
        int i = this.position;
        // Once the walk has moved, the child is bounded by the current position: start 100 and
        // position 140 give a child ending at 140.
        if (i != this.startPosition) {
            iEndPosition = i;
        }
        return new ParcelSizeWriter(parcel, iDataPosition, iEndPosition, StringBuilderUtils.appendTwo(new StringBuilder(), this.prefix, "  "), this.firstCounter, this.secondCounter, this.thirdCounter);
    }

    @Override
    public final boolean skipToKey(int key) {
        while (this.position < this.endPosition && this.currentKey != key) {
            // Keys compare as decimal strings, so the walk stops early when the current key sorts
            // after the target: current 2 and target 10 give "2" > "10", and false is returned.
            if (String.valueOf(this.currentKey).compareTo(String.valueOf(key)) > 0) {
                return false;
            }
            Parcel parcel = this.parcel;
            int i = this.position;
            parcel.setDataPosition(i);
            // The stored size counts from the start of the header, so adding it to the header
            // offset lands on the next header.
            this.position = parcel.readInt() + i;
            this.currentKey = parcel.readInt();
        }
        return this.currentKey == key;
    }

    @Override
    public final void beginEntry(int key) {
        int previousKey = this.openKey;
        SparseIntArray sparseIntArray = this.offsets;
        Parcel parcel = this.parcel;
        if (previousKey >= 0) {
            // patch the size of the previous entry
            int entryStart = sparseIntArray.get(previousKey);
            int iDataPosition = parcel.dataPosition();
            parcel.setDataPosition(entryStart);
            // The patched size spans from the size slot to the current end, which includes the
            // 8-byte size and key header.
            parcel.writeInt(iDataPosition - entryStart);
            parcel.setDataPosition(iDataPosition);
        }
        this.openKey = key;
        sparseIntArray.put(key, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(key);
    }
}
