/*
 * Parcelable creator that delegates unparceling to PrivateCommand.CREATOR and allocates
 * PrivateCommand arrays.
 */
package valvovia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.scte35.PrivateCommand;

public final class PrivateCommandCreator implements Parcelable.Creator {
  @Override // android.os.Parcelable.Creator
  public final Object createFromParcel(Parcel parcel) {
    return PrivateCommand.CREATOR.createFromParcel(parcel);
  }

  @Override // android.os.Parcelable.Creator
  public final Object[] newArray(int i) {
    // Typed as PrivateCommand[] so callers can cast the result; a negative size throws
    // NegativeArraySizeException.
    return new PrivateCommand[i];
  }
}
