/*
 * Holds the full details of one subscription and lets it be passed through an Android Parcel, with
 * a way to reduce it to a shorter Subscription. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in exactly the same order and format, because a Parcel is read back
 * sequentially with no field names. Nested AdditionalParam and Offer lists are written through
 * each element's own writeToParcel and read back through their CREATORs.
 */
package com.zenrorio.phoenix.core.model.api.offers

import android.os.Parcel
import android.os.Parcelable
import subscription.InappType
import subscription.SubscriptionCode

data class SubscriptionDetails(
    val id: String,
    val name: String,
    val code: SubscriptionCode,
    val startDate: String?,
    val endDate: String?,
    val restDays: Int?,
    val inappType: InappType?,
    val shortDescription: String?,
    val fullDescription: String?,
    val minPrice: Double?,
    val logoUrl: String?,
    val horizontalPoster: String?,
    val verticalPoster: String?,
    val additionalParams: List<AdditionalParam>,
    val offers: List<Offer>,
    val errorCode: Int?,
    val errorText: String?,
) :
    Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(name)
            // The enum is stored by its constant name and restored with valueOf, so renaming a
            // SubscriptionCode constant makes older parcelled data fail with
            // IllegalArgumentException on read.
            writeString(code.name)
            writeString(startDate)
            writeString(endDate)
            // Nullable primitives get a presence flag first: restDays = 5 writes 1 then 5, while
            // null writes only 0, and the reader reads the value only when the flag is non-zero.
            if (restDays == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(restDays)
            }
            if (inappType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(inappType.name)
            }
            writeString(shortDescription)
            writeString(fullDescription)
            if (minPrice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(minPrice)
            }
            writeString(logoUrl)
            writeString(horizontalPoster)
            writeString(verticalPoster)
            // Lists are written as a count followed by each element, and the reader builds
            // List(count) by calling the element CREATOR that many times, so an empty list writes
            // just 0.
            writeInt(additionalParams.size)
            for (param in additionalParams) {
                param.writeToParcel(dest, flags)
            }
            writeInt(offers.size)
            for (offer in offers) {
                offer.writeToParcel(dest, flags)
            }
            if (errorCode == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(errorCode)
            }
            writeString(errorText)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The result keeps only the display fields, minPrice and the two lists; code, dates, restDays,
     * inappType and the error fields are dropped.
     */
    fun toSubscription(): Subscription =
        Subscription(
            id,
            name,
            shortDescription,
            fullDescription,
            logoUrl,
            horizontalPoster,
            verticalPoster,
            additionalParams,
            minPrice,
            offers
        )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscriptionDetails> {
            // The first three reads use !!, so a parcel holding null for id, name or code throws
            // NullPointerException instead of building the object.
            override fun createFromParcel(parcel: Parcel): SubscriptionDetails =
                SubscriptionDetails(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    SubscriptionCode.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else InappType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    List(parcel.readInt()) { AdditionalParam.CREATOR.createFromParcel(parcel) },
                    List(parcel.readInt()) { Offer.CREATOR.createFromParcel(parcel) },
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                )

            // Parcelable arrays start filled with nulls, hence the nullable element type.
            override fun newArray(size: Int): Array<SubscriptionDetails?> = arrayOfNulls(size)
        }
    }
}
