/*
 * Parcelable.Creator that reads entries through ExoPlayer's MdtaMetadataEntry.CREATOR and creates
 * typed MdtaMetadataEntry arrays of the requested length.
 */
package valvovia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.mp4.MdtaMetadataEntry;

public final class MdtaMetadataEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return MdtaMetadataEntry.CREATOR.createFromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MdtaMetadataEntry[i];
    }
}
