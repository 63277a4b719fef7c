/*
 * Holds a rating name and value, both nullable, and parcels them as two strings that
 * RatingDataCreator reads back in the same order.
 */
package com.zenrorio.phoenix.core.model.ui.synthetic

import android.os.Parcel
import android.os.Parcelable

data class RatingData(
    val name: String?,
    val value: String?
): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RatingData> = RatingDataCreator()
    }

    class RatingDataCreator : Parcelable.Creator<RatingData> {
        /**
         * There is no !! here, so a null name or value round-trips as null.
         */
        override fun createFromParcel(parcel: Parcel): RatingData = RatingData(parcel.readString(), parcel.readString())
        override fun newArray(size: Int): Array<RatingData?> = arrayOfNulls(size)
    }
}
