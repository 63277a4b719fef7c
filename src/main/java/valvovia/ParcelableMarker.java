package valvovia;

import android.os.Parcelable;

public interface ParcelableMarker extends Parcelable {
}
