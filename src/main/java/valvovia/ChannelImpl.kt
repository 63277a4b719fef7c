/*
 * Holds one TV channel's identifiers, stream URLs, content statuses, display flags and feed
 * position, and serves it both as a TvChannel and as a hand-written Parcelable. writeToParcel and
 * CREATOR.createFromParcel must read and write the fields in exactly the same order, because the
 * parcel carries no field names. Booleans travel as ints, and statuses travel as enum names. The
 * nullable lcn and snt are each preceded by a 0/1 presence flag. copyWithStatuses produces a new
 * instance that differs only in its status and timing fields.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.walle.ContentStatus

data class ChannelImpl(
    override val id: String,
    override val streamUrl: String? = null,
    override val catchUpUrl: String? = null,
    override val liveOttContentStatus: ContentStatus = ContentStatus.CS_UNKNOWN,
    override val catchUpContentStatus: ContentStatus = ContentStatus.CS_UNKNOWN,
    override val startOverContentStatus: ContentStatus = ContentStatus.CS_UNKNOWN,
    override val depthInSeconds: Int = 0,
    override val deviationInHours: Int = 0,
    override val name: String? = null,
    override val number: Int = 0,
    override val lcn: Int? = null,
    override val isRadio: Boolean = false,
    override val snt: ChannelSnt? = null,
    override val listId: String? = null,
    override val bannerUrl: String? = null,
    override val iconUrl: String? = null,
    override val contentId: String? = null,
    override val isVisible: Boolean = true,
    override val isNew: Boolean = false,
    override val feedPosition: Int = 0,
) : TvChannel, Parcelable {

    /**
     * Parsed once at construction: an id of "42" gives 42, and a non-numeric id such as "abc"
     * gives null.
     */
    override val numericId: Int? = id.toIntOrNull()
    /**
     * Recomputed on each access: uses snt's string form when snt is set, and otherwise falls back
     * to id.
     */
    override val sntOrId get() = snt?.toString() ?: id
    /**
     * Built on the data-class copy, so every field other than these five keeps its current value.
     */
    override fun copyWithStatuses(
        liveOttContentStatus: ContentStatus,
        catchUpContentStatus: ContentStatus,
        startOverContentStatus: ContentStatus,
        depthInSeconds: Int,
        deviationInHours: Int,
    ) = copy(
        liveOttContentStatus = liveOttContentStatus,
        catchUpContentStatus = catchUpContentStatus,
        startOverContentStatus = startOverContentStatus,
        depthInSeconds = depthInSeconds,
        deviationInHours = deviationInHours
    )

    /**
     * The field order here is a contract with createFromParcel; changing either side alone
     * misaligns every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(streamUrl)
        parcel.writeString(catchUpUrl)
        // Statuses are written by name and read back with valueOf, so renaming an enum constant
        // makes older parcels fail to read.
        parcel.writeString(liveOttContentStatus.name)
        parcel.writeString(catchUpContentStatus.name)
        parcel.writeString(startOverContentStatus.name)
        parcel.writeInt(depthInSeconds)
        parcel.writeInt(deviationInHours)
        parcel.writeString(name)
        parcel.writeInt(number)
        // A flag of 0 means null; a flag of 1 is followed by the value.
        if (lcn == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lcn)
        }
        parcel.writeInt(if (isRadio) 1 else 0)
        // Uses the same presence flag, after which the ChannelSnt writes its own fields inline.
        if (snt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            snt.writeToParcel(parcel, flags)
        }
        parcel.writeString(listId)
        parcel.writeString(bannerUrl)
        parcel.writeString(iconUrl)
        parcel.writeString(contentId)
        parcel.writeInt(if (isVisible) 1 else 0)
        parcel.writeInt(if (isNew) 1 else 0)
        parcel.writeInt(feedPosition)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelImpl> = object : Parcelable.Creator<ChannelImpl> {
            // Reads in write order. id and the three status names are forced non-null with !!, so
            // a null there throws. ChannelSnt is read through its parcelize-generated creator only
            // when its presence flag is non-zero.
            override fun createFromParcel(parcel: Parcel) = ChannelImpl(parcel.readString()!!, parcel.readString(), parcel.readString(),
                ContentStatus.valueOf(parcel.readString()!!), ContentStatus.valueOf(parcel.readString()!!), ContentStatus.valueOf(parcel.readString()!!),
                parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0, if (parcel.readInt() != 0) kotlinx.parcelize.parcelableCreator<ChannelSnt>().createFromParcel(parcel) else null, parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt())

            // The array starts filled with nulls; Android fills it when it unparcels lists.
            override fun newArray(size: Int) = arrayOfNulls<ChannelImpl>(size)
        }
    }
}
