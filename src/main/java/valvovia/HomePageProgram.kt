/*
 * Holds one program entry with schedule, channel, rating, blackout and episode fields, and
 * satisfies its interfaces directly from the constructor properties plus getTimestamp. It moves
 * between Android components as a Parcel. writeToParcel writes every field in a fixed order, and
 * the Parcel constructor reads them back in exactly that order, so adding, removing or reordering
 * a field means changing both together. The CREATOR companion is the entry point Android uses to
 * rebuild instances or arrays from a Parcel.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity

/**
 * equals, hashCode, toString and copy are generated from every constructor property, including the
 * var ones such as channel and description.
 */
data class HomePageProgram(
    override val id: String,
    override val title: String,
    override val position: Int?,
    override val imgUrl: String?,
    val expirationTime: Long?,
    override val type: String,
    override val showTime: Long,
    override var channel: TvChannel?,
    override val channelId: String?,
    val serviceId: String?,
    override var description: String,
    val categoryName: String?,
    override var posterUrl: String?,
    override var ageRating: Int?,
    var year: Int?,
    override var startTime: Long?,
    override var endTime: Long?,
    override var showId: String?,
    override val blackoutStartOver: Boolean?,
    override val blackoutLive: Boolean?,
    override val blackoutCatchUp: Boolean?,
    override val blackoutCatchUpStartTime: Long?,
    override var seasonNumber: Int?,
    override var episodeNumber: Int?,
    override var part: Int?,
) : Entity, TimestampSource, Typed, ProgramSchedule, ProgramRating, ProgramBlackout, Parcelable {

    /** The reported timestamp is the expiration time (null when none is set). */
    override fun getTimestamp(): Long? = expirationTime

    /**
     * Reads fields in the same order writeToParcel writes them. id, title, type and description
     * use !!, so a parcel holding null for any of them throws NullPointerException. For a nullable
     * field, a 0 flag yields null without reading a value, and any other flag reads the value: a
     * flag 1 then 7 gives position 7, and for a Boolean a flag 1 then 0 gives false.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        title = parcel.readString()!!,
        position = if (parcel.readInt() == 0) null else parcel.readInt(),
        imgUrl = parcel.readString(),
        expirationTime = if (parcel.readInt() == 0) null else parcel.readLong(),
        type = parcel.readString()!!,
        showTime = parcel.readLong(),
        channel = parcel.readParcelable(TvChannel::class.java.classLoader),
        channelId = parcel.readString(),
        serviceId = parcel.readString(),
        description = parcel.readString()!!,
        categoryName = parcel.readString(),
        posterUrl = parcel.readString(),
        ageRating = if (parcel.readInt() == 0) null else parcel.readInt(),
        year = if (parcel.readInt() == 0) null else parcel.readInt(),
        startTime = if (parcel.readInt() == 0) null else parcel.readLong(),
        endTime = if (parcel.readInt() == 0) null else parcel.readLong(),
        showId = parcel.readString(),
        blackoutStartOver = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        blackoutLive = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        blackoutCatchUp = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        blackoutCatchUpStartTime = if (parcel.readInt() == 0) null else parcel.readLong(),
        seasonNumber = if (parcel.readInt() == 0) null else parcel.readInt(),
        episodeNumber = if (parcel.readInt() == 0) null else parcel.readInt(),
        part = if (parcel.readInt() == 0) null else parcel.readInt(),
    )

    // Nullable values are written as a presence flag (0 or 1) followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        position?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(imgUrl)
        expirationTime?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        parcel.writeString(type)
        // showTime is non-null, so it is written bare with no presence flag and read back with a
        // plain readLong.
        parcel.writeLong(showTime)
        // Read back through TvChannel's class loader and may come back null.
        parcel.writeParcelable(channel, flags)
        parcel.writeString(channelId)
        parcel.writeString(serviceId)
        parcel.writeString(description)
        parcel.writeString(categoryName)
        parcel.writeString(posterUrl)
        ageRating?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        year?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        startTime?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        endTime?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        parcel.writeString(showId)
        // A Boolean takes two ints: null is written as 0, true as 1 then 1, and false as 1 then 0.
        blackoutStartOver?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        blackoutLive?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        blackoutCatchUp?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        blackoutCatchUpStartTime?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        seasonNumber?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        episodeNumber?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        part?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
    }

    /**
     * Returns 0, so no contents flags such as the file descriptor marker are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion named CREATOR becomes the static CREATOR field that Android's Parcelable
     * contract requires for unmarshalling.
     */
    companion object CREATOR : Parcelable.Creator<HomePageProgram> {
        override fun createFromParcel(parcel: Parcel): HomePageProgram {
            return HomePageProgram(parcel)
        }

        /**
         * Returns an all-null array of the requested size for the caller to fill.
         */
        override fun newArray(size: Int): Array<HomePageProgram?> {
            return arrayOfNulls(size)
        }
    }
}
