/*
 * Marks types that can be parcelled and also compared for ordering.
 */
package valvovia;

import android.os.Parcelable;

public interface SortableParcelable extends Parcelable, Comparable {
}
