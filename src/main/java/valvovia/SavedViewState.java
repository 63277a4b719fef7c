/*
 * Saved view state that adds a checked flag. writeToParcel writes the superclass state first and
 * then the flag as one byte, 1 for true and 0 for false.
 */
package valvovia;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class SavedViewState extends View.BaseSavedState {
    public static final Parcelable.Creator<SavedViewState> CREATOR = new ParcelableCreator(6);

    public boolean checked;
    public SavedViewState(Parcelable superState) {
        super(superState);
    }
    public SavedViewState(Parcel parcel) {
        super(parcel);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        int flg = checked ? 1 : 0;
        out.writeByte((byte)flg);
    }
}
