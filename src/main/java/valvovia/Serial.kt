/*
 * A parcelable series entity carrying an id, a title, an optional position, an image, a season
 * number, an expiry message and a monetization code. writeToParcel and CREATOR must stay in
 * lockstep. Each nullable Int and the enum get a leading 0/1 presence flag. Changing the field
 * order on one side alone misaligns every later read.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity

data class Serial(
    override val id: String,
    override val title: String,
    override val position: Int?,
    override val imgUrl: String?,
    val seasonNumber: Int?,
    val expireMessage: String?,
    val monetization: MonetizationCode?
) : Entity {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id and title are written as plain strings, and the reader asserts both non-null with !!.
        parcel.writeString(id)
        parcel.writeString(title)
        // For example, position 3 writes 1 then 3, while null writes only 0, so the reader skips
        // the value.
        if (position == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(position)
        }
        // Nullable strings need no flag, because writeString accepts null.
        parcel.writeString(imgUrl)
        if (seasonNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(seasonNumber)
        }
        parcel.writeString(expireMessage)
        if (monetization == null) {
            parcel.writeInt(0)
            // Returning here leaves a null monetization as the flag alone.
            return
        }
        parcel.writeInt(1)
        // The enum is stored by its name, so a name that matches no MonetizationCode constant
        // makes valueOf throw.
        parcel.writeString(monetization.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Serial> = object : Parcelable.Creator<Serial> {
            // Reads in the order writeToParcel writes.
            override fun createFromParcel(parcel: Parcel) = Serial(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else MonetizationCode.valueOf(parcel.readString()!!),
            )

            override fun newArray(size: Int) = arrayOfNulls<Serial>(size)
        }
    }
}
