package valvovia

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class representing feed information.
 *
 * @property feedId Identifier of the feed
 * @property feedTitle Title of the feed/collection
 * @property feedType Type of vod content
 * @property feedPosition Position of item within the feed (optional)
 * @property searchQuery Search query used to find this feed (optional)
 * @property feedSubtitle Subtitle or additional description of the feed (optional)
 */
internal data class FeedData(
    val feedId: String = "",
    val feedTitle: String,
    val feedType: VodType,
    val feedPosition: Int? = null,
    val searchQuery: String? = null,
    val feedSubtitle: String? = null,
    val channelName: String? = null,
    val personId: String? = null,
    val feedFilterType: VodType? = null,
    val personPostId: String? = null,
    val collectionPosition: Int? = null,
) : Parcelable {
    /**
     * Fields are read in exactly the order writeToParcel writes them; adding or moving a field in
     * one place without the other shifts every later read.
     */
    internal constructor(parcel: Parcel) : this(
        feedId = parcel.readString() ?: "",
        feedTitle = parcel.readString() ?: "",
        feedType = VodType.valueOf(parcel.readString() ?: VodType.UNKNOWN.name),
        feedPosition = if (parcel.readInt() == 0) null else parcel.readInt(),
        searchQuery = parcel.readString(),
        feedSubtitle = parcel.readString(),
        channelName = parcel.readString(),
        personId = parcel.readString(),
        feedFilterType = if (parcel.readInt() == 0) null else parcel.readString()?.let { VodType.valueOf(it) },
        personPostId = parcel.readString(),
        collectionPosition = if (parcel.readInt() == 0) null else parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(feedId)
            writeString(feedTitle)
            writeString(feedType.name)
            // Nullable values are prefixed with a presence flag.
            if (feedPosition == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(feedPosition)
            }
            writeString(searchQuery)
            writeString(feedSubtitle)
            writeString(channelName)
            writeString(personId)
            if (feedFilterType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(feedFilterType.name)
            }
            writeString(personPostId)
            if (collectionPosition == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(collectionPosition)
            }
        }
    }

    override fun describeContents(): Int = 0

    internal companion object {
        /**
         * JvmField exposes CREATOR as a static field, where Android's Parcelable lookup expects to
         * find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FeedData> = object : Parcelable.Creator<FeedData> {
            override fun createFromParcel(parcel: Parcel): FeedData = FeedData(parcel)

            override fun newArray(size: Int): Array<FeedData?> = arrayOfNulls(size)
        }
    }
}
