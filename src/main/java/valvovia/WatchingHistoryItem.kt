/*
 * Watching-history entry implementing Entity, carrying an id, title, optional position, image URL,
 * VodType, a type string and a year, with equality and hashing over all seven. writeToParcel
 * writes each nullable Int or enum as a 0 or 1 flag followed by the value, and writes the enum by
 * its name. The nullable imgUrl is written directly. CREATOR reads the fields back in the same
 * order, so the order in both places must stay aligned.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity

class WatchingHistoryItem(
    override val id: String,
    override val title: String,
    override val position: Int?,
    override val imgUrl: String?,
    val vodType: VodType?,
    private val type: String,
    val year: Int?
) : Entity {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WatchingHistoryItem) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (position != other.position) return false
        if (imgUrl != other.imgUrl) return false
        if (vodType != other.vodType) return false
        if (type != other.type) return false
        if (year != other.year) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + (imgUrl?.hashCode() ?: 0)
        result = 31 * result + (vodType?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (year?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WatchingHistoryItem(id=$id, title=$title, position=$position, imgUrl=$imgUrl, vodType=$vodType, type=$type, year=$year)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        // Position 42 is written as 1, 42, and null as 0 alone, so the reader consumes only one
        // int in that case.
        if (position == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(position)
        }
        // Strings can be written as null directly, which is why imgUrl needs no flag, unlike the
        // nullable ints and enum.
        parcel.writeString(imgUrl)
        // The enum travels as its name and CREATOR restores it with valueOf, so renaming a
        // constant breaks reading parcels that hold the old name.
        if (vodType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(vodType.name)
        }
        parcel.writeString(type)
        // Year is the last field, so the early return after the null flag ends the parcel data.
        if (year == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(year)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WatchingHistoryItem> = object : Parcelable.Creator<WatchingHistoryItem> {
            // Reads in the order writeToParcel writes.
            override fun createFromParcel(parcel: Parcel) = WatchingHistoryItem(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else VodType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<WatchingHistoryItem>(size)
        }
    }
}
