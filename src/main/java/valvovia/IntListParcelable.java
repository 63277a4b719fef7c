/*
 * Parcelable carrying an int code and a list of integers. They are written in the SafeParcel
 * layout, with field 1 for the int and field 2 for the list.
 */
package valvovia;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public final class IntListParcelable extends ParcelableBase {
    public static final Parcelable.Creator<IntListParcelable> CREATOR = new ParcelableCreator2(26);
    public final int requestCode;
    public List stackTrace;

    public IntListParcelable(int i, List stackTrace) {
        super(0);
        this.requestCode = i;
        this.stackTrace = stackTrace;
    }

    @Override
    public final void writeToParcel(Parcel out, int incomingFlags) {
        // The header position is kept so that finishObjectHeader can fill in the total length once
        // both fields are written.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(out);
        // The field 1 header declares a size of 4, matching the single int written on the next
        // line.
        ViewFinder.writeHeader(out, 1, 4);
        out.writeInt(this.requestCode);
        // With the false flag, a null list is skipped rather than written as an empty field.
        SafeParcelWriter.writeIntegerList(out, 2, this.stackTrace, false);
        SafeParcelWriter.finishObjectHeader(out, beginObjectHeader);
    }
}
