/*
 * Holds the offset, count and limit of one page of feed results, and is both serializable and
 * parcelable, with the three ints travelling through a Parcel in a fixed order.
 */
package com.zenrorio.phoenix.core.model.api.feeds.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Pagination(
    val offset: Int,
    val count: Int,
    val limit: Int,
) : Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Pagination> = object : Parcelable.Creator<Pagination> {
            // Reads offset, count and limit in that order, matching writeToParcel; reordering
            // either side would silently swap values, since all three are Int.
            override fun createFromParcel(parcel: Parcel) =
                Pagination(
                    offset = parcel.readInt(),
                    count = parcel.readInt(),
                    limit = parcel.readInt()
                )
            
            override fun newArray(size: Int) = arrayOfNulls<Pagination>(size)
        }
    }
    
    override fun describeContents() = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(offset)
        dest.writeInt(count)
        dest.writeInt(limit)
    }
}
