/*
 * Parcelable creator that delegates parcel reading to TextInformationFrame.CREATOR and allocates
 * TextInformationFrame arrays of the requested length.
 */
package valvovia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;

public final class TextInformationFrameCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return TextInformationFrame.CREATOR.createFromParcel(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new TextInformationFrame[i];
    }
}
