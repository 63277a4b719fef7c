/*
 * Marker interface: a Parcelable that adds no members of its own.
 */
package valvovia;

import android.os.Parcelable;

public interface SavedStateParcel extends Parcelable {
}
