/*
 * Promotion entity for the home page, written to and read back from an Android Parcel by hand.
 * Nullable position and expirationTime are each preceded by an Int flag, so the reader knows
 * whether a value follows. The CREATOR must read fields in exactly the order writeToParcel writes
 * them. Otherwise later fields are read from the wrong offsets.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity

data class HomePagePromotion(
        override val id: String,
        override var title: String,
        override val position: Int?,
        override val imgUrl: String?,
        val expirationTime: Long?,
        override val type: String,
        override val showTime: Long,
        val description: String,
        var bannerUrl: String,
        var anotherImageUrl: String,
        var externalResourceUrl: String
) : Entity, TimestampSource, Typed, ProgramSchedule {

    /** The reported timestamp is the expiration time (null when none is set). */
    override fun getTimestamp(): Long? = expirationTime

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        // Presence flag: position 5 writes 1 then 5, while null writes only 0 and no value.
        parcel.writeInt(if (position == null) 0 else 1)
        position?.also(parcel::writeInt)
        parcel.writeString(imgUrl)
        parcel.writeInt(if (expirationTime == null) 0 else 1)
        expirationTime?.also(parcel::writeLong)
        parcel.writeString(type)
        parcel.writeLong(showTime)
        parcel.writeString(description)
        parcel.writeString(bannerUrl)
        parcel.writeString(anotherImageUrl)
        parcel.writeString(externalResourceUrl)
    }

    /**
     * Returns 0, which flags no special contents such as file descriptors.
     */
    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HomePagePromotion> = object : Parcelable.Creator<HomePagePromotion> {
            // Reads the fields in the order writeToParcel writes them.
            override fun createFromParcel(parcel: Parcel) = HomePagePromotion(
                parcel.readString()!!, parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()!!, parcel.readLong(), parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            )

            // Creates an empty array of the requested size, with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<HomePagePromotion>(size)
        }
    }
}
