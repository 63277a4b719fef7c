/*
 * Describes a feed and its position as a Parcelable, so it can be passed between Android
 * components. writeToParcel and FeedDataCreator must keep the same field order. Each nullable Int
 * or enum is preceded by an Int flag, 0 for null and 1 for present, while nullable strings rely on
 * Parcel's own null handling. Enums travel by name.
 */
package com.zenrorio.phoenix.core.model.ui.synthetic

import android.os.Parcel
import android.os.Parcelable

import feedtype.EntityFeedType

data class FeedData(
    val feedId: String = "",
    val feedTitle: String,
    val feedType: EntityFeedType,
    val feedPosition: Int? = null,
    val searchQuery: String? = null,
    val feedSubtitle: String? = null,
    val channelName: String? = null,
    val personId: String? = null,
    val feedFilterType: EntityFeedType? = null,
    val personPostId: String? = null,
    val collectionPosition: Int? = null
): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(feedId)
        dest.writeString(feedTitle)
        // Stored by name, so renaming an EntityFeedType constant makes valueOf throw when an older
        // parcel is read.
        dest.writeString(feedType.name)
        // Example: feedPosition = 3 writes 1 then 3, and null writes only 0, so the reader must
        // consume the flag before any value.
        if (feedPosition == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(feedPosition)
        }
        dest.writeString(searchQuery)
        dest.writeString(feedSubtitle)
        dest.writeString(channelName)
        dest.writeString(personId)
        if (feedFilterType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(feedFilterType.name)
        }
        dest.writeString(personPostId)
        if (collectionPosition == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(collectionPosition)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedData> = FeedDataCreator()
    }

    class FeedDataCreator : Parcelable.Creator<FeedData> {
        /**
         * Named arguments are evaluated in the order written, so these reads follow the parcel
         * layout exactly; reordering them would shift every later field.
         */
        override fun createFromParcel(parcel: Parcel): FeedData = FeedData(
            feedId = parcel.readString()!!,
            feedTitle = parcel.readString()!!,
            feedType = EntityFeedType.valueOf(parcel.readString()!!),
            feedPosition = if (parcel.readInt() == 0) null else parcel.readInt(),
            searchQuery = parcel.readString(),
            feedSubtitle = parcel.readString(),
            channelName = parcel.readString(),
            personId = parcel.readString(),
            feedFilterType = if (parcel.readInt() == 0) null else EntityFeedType.valueOf(parcel.readString()!!),
            personPostId = parcel.readString(),
            collectionPosition = if (parcel.readInt() == 0) null else parcel.readInt()
        )
        override fun newArray(size: Int): Array<FeedData?> = arrayOfNulls(size)
    }
}
