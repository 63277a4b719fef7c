/*
 * Carries the filter screen's arguments through a Parcel using hand-written code. writeToParcel
 * writes the allowed names, then a 1/0 presence flag followed by the FeedData when it is present,
 * then the content type's enum name. CREATOR reads the same fields back in the same order. Parcel
 * fields are positional, so any change on one side must be mirrored on the other.
 */
package com.zenrorio.phoenix.ui.screen.filters

import android.os.Parcel
import android.os.Parcelable

import valvovia.params.ContentType
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData

data class FiltersArguments(
    val allowedFilterNames: List<String>,
    val feedData: FeedData?,
    val selectedContentType: ContentType,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(allowedFilterNames)
        // The flag tells the reader whether FeedData bytes follow; when it is 0, no FeedData is
        // written at all.
        feedData?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // The enum is stored by its name, so renaming a ContentType constant makes older parcels
        // unreadable.
        parcel.writeString(selectedContentType.name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FiltersArguments> =
            object : Parcelable.Creator<FiltersArguments> {
                override fun createFromParcel(parcel: Parcel): FiltersArguments {
                    val allowedFilterNames = mutableListOf<String>().apply {
                        parcel.readStringList(this)
                    }
                    val feedData = if (parcel.readInt() == 1) {
                        FeedData.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
                    // ContentType.valueOf throws IllegalArgumentException if the stored name
                    // matches no constant.
                    return FiltersArguments(
                        allowedFilterNames = allowedFilterNames,
                        feedData = feedData,
                        selectedContentType = ContentType.valueOf(parcel.readString()!!)
                    )
                }

                override fun newArray(size: Int): Array<FiltersArguments?> = arrayOfNulls(size)
            }

    }

}
