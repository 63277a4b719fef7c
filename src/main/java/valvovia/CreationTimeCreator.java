/*
 * Parcelable creator for CreationTime that delegates reading to CreationTime.CREATOR and allocates
 * arrays itself; newArray returns an array of the requested length with every element null.
 */
package valvovia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.container.CreationTime;

public final class CreationTimeCreator implements Parcelable.Creator<CreationTime> {
    @Override // android.os.Parcelable.Creator
    public final CreationTime createFromParcel(Parcel parcel) {
        return CreationTime.CREATOR.createFromParcel(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final CreationTime[] newArray(int i) {
        return new CreationTime[i];
    }
}
