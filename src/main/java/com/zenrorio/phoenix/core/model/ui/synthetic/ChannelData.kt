/*
 * Parcels a catch-up URL and a content id: writeToParcel writes both strings in declaration order,
 * and ChannelDataCreator reads them back in that same order.
 */
package com.zenrorio.phoenix.core.model.ui.synthetic

import android.os.Parcel
import android.os.Parcelable

data class ChannelData(
    val catchUpUrl: String = "",
    val contentId: String = ""
): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(catchUpUrl)
        dest.writeString(contentId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelData> = ChannelDataCreator()
    }

    class ChannelDataCreator : Parcelable.Creator<ChannelData> {
        /**
         * The !! holds because both fields are non-null when they are written.
         */
        override fun createFromParcel(parcel: Parcel): ChannelData = ChannelData(parcel.readString()!!, parcel.readString()!!)
        override fun newArray(size: Int): Array<ChannelData?> = arrayOfNulls(size)
    }
}
