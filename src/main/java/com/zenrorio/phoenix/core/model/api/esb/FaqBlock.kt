/*
 * Holds one question-and-answer pair that can go through kotlinx.serialization or an Android
 * Parcel. The parcel form is the two strings in fixed order: question, then answer.
 */
package com.zenrorio.phoenix.core.model.api.esb

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class FaqBlock(
    val question: String,
    val answer: String
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        question = parcel.readString().orEmpty(),
        answer = parcel.readString().orEmpty(),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(question)
        parcel.writeString(answer)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FaqBlock> = object : Parcelable.Creator<FaqBlock> {
            override fun createFromParcel(parcel: Parcel): FaqBlock {
                return FaqBlock(parcel)
            }

            override fun newArray(size: Int): Array<FaqBlock?> {
                return arrayOfNulls(size)
            }
        }
    }
}
