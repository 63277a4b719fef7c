/*
 * A Parcelable interface that exposes one ActionInterface through getConfig.
 */
package valvovia;

import android.os.Parcelable;

public interface ParcelableSettings extends Parcelable {
    ActionInterface getConfig();
}
