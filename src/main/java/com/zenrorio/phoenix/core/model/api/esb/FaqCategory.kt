/*
 * Groups a titled list of FaqBlock items for serialization and Parcel transport. Writing puts the
 * title, then the block count, then each block's fields inline. The private constructor reverses
 * this, reading the count and building that many blocks through FaqBlock.CREATOR, so both sides
 * must keep the same order.
 */
package com.zenrorio.phoenix.core.model.api.esb

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class FaqCategory(
    val title: String,
    val faqBlocks: List<FaqBlock>
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        title = parcel.readString().orEmpty(),
        faqBlocks = List(parcel.readInt()) { FaqBlock.CREATOR.createFromParcel(parcel) }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // Size-prefixed list, each block written without a null marker
        parcel.writeInt(faqBlocks.size)
        for (block in faqBlocks) {
            block.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FaqCategory> = object : Parcelable.Creator<FaqCategory> {
            override fun createFromParcel(parcel: Parcel): FaqCategory {
                return FaqCategory(parcel)
            }

            override fun newArray(size: Int): Array<FaqCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
