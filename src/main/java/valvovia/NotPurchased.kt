/*
 * Carries an optional updated target action, which is returned as the config, and a back-exit flag
 * that showOffers inverts. It is parcelled as the action followed by a 0/1 int, and the Parcel
 * constructor reads them back in that same order.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable

data class NotPurchased(
    val updatedTargetAction: ActionInterface?,
    val exitedViaBackButton: Boolean,
) : ParcelableSettings {

    /** The offers dialog is shown again unless the user left the offers screen by back. */
    val showOffers: Boolean get() = !exitedViaBackButton

    override fun getConfig(): ActionInterface? =
        updatedTargetAction

    /**
     * Any nonzero int reads back as true, and the action may come back null.
     */
    constructor(parcel: Parcel) : this(
        updatedTargetAction = parcel.readParcelable(ActionInterface::class.java.classLoader),
        exitedViaBackButton = parcel.readInt() != 0,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(updatedTargetAction, flags)
        parcel.writeInt(if (exitedViaBackButton) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotPurchased> {
        override fun createFromParcel(parcel: Parcel): NotPurchased {
            return NotPurchased(parcel)
        }

        override fun newArray(size: Int): Array<NotPurchased?> {
            return arrayOfNulls(size)
        }
    }
}
