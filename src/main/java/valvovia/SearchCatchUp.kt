/*
 * Parcelable catch-up item from search, carrying ids, title, image, position, expiry and its
 * channel. Its timestamp is the expiration time and its content id is the channel id.
 * writeToParcel and CREATOR must keep the same field order: id, title, position, imgUrl,
 * expirationTime, showId, programId, channelId, channel. Nullable numbers are framed by the
 * companion helpers as an int presence flag followed by the value only when present.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity

data class SearchCatchUp(
    override val id: String,
    override val title: String,
    override val position: Int?,
    override val imgUrl: String?,
    @JvmField val expirationTime: Long?,
    @JvmField val showId: String?,
    @JvmField val programId: String?,
    @JvmField val channelId: String?,
    override var channel: TvChannel?
) : Entity, TimestampSource, EntityWithStatus {
    override fun getTimestamp(): Long? = expirationTime

    /**
     * A null channelId gives an empty string.
     */
    override fun getContentId(): String = channelId.orEmpty()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        // position 5 is written as 1 then 5; null is written as a single 0.
        writeInt(
            dest,
            position
        )
        dest.writeString(imgUrl)
        writeLong(
            dest,
            expirationTime
        )
        dest.writeString(showId)
        dest.writeString(programId)
        dest.writeString(channelId)
        dest.writeParcelable(channel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchCatchUp> = object : Parcelable.Creator<SearchCatchUp> {
            // Reads in exactly the write order; id and title are asserted non-null, so a parcel
            // holding null for either throws.
            override fun createFromParcel(source: Parcel): SearchCatchUp {
                return SearchCatchUp(
                    source.readString()!!,
                    source.readString()!!,
                    readInt(source),
                    source.readString(),
                    readLong(source),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readParcelable<TvChannel>(SearchCatchUp::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<SearchCatchUp?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Writes 0 for null, or 1 followed by the value.
         */
        private fun writeInt(parcel: Parcel, int: Int?) {
            if (int == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(int)
            }
        }

        /**
         * Same framing as writeInt, but the value is a long after an int flag.
         */
        private fun writeLong(parcel: Parcel, long: Long?) {
            if (long == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(long)
            }
        }

        /**
         * Any non-zero flag means a value follows.
         */
        private fun readInt(parcel: Parcel): Int? {
            val flag = parcel.readInt()
            return if (flag == 0) {
                null
            } else {
                parcel.readInt()
            }
        }

        /**
         * Reads the int flag first, then a long only when the flag is non-zero.
         */
        private fun readLong(parcel: Parcel): Long? {
            val flag = parcel.readInt()
            return if (flag == 0) {
                null
            } else {
                parcel.readLong()
            }
        }
    }
}
