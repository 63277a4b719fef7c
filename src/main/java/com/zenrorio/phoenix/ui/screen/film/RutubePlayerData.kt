/*
 * Carries three strings through a Parcel. writeToParcel and createFromParcel must keep the same
 * field order.
 */
package com.zenrorio.phoenix.ui.screen.film

import android.os.Parcel
import android.os.Parcelable

data class RutubePlayerData(
    val contentId: String,
    val metadataId: String,
    val streamUrl: String
) :
    Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentId)
        parcel.writeString(metadataId)
        parcel.writeString(streamUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RutubePlayerData> {
            override fun createFromParcel(parcel: Parcel) =
                RutubePlayerData(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<RutubePlayerData?> = arrayOfNulls(size)
        }
    }
}
