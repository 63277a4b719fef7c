/*
 * Holds one user card decoded by kotlinx.serialization, mapping the JSON keys bindingId and
 * autoPayment onto id and isAutoPayment, and copies it through Android Parcels by hand;
 * writeToParcel and createFromParcel must keep the same field order and types.
 */
package com.zenrorio.phoenix.core.model.api.esb

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class UserCard(
    @SerialName("bindingId")
    val id: String,
    val paymentSystem: String,
    @SerialName("autoPayment")
    val isAutoPayment: Boolean,
    val maskedPan: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(paymentSystem)
        // Stored as an Int; reading treats any non-zero value as true.
        dest.writeInt(if (isAutoPayment) 1 else 0)
        dest.writeString(maskedPan)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<UserCard> = object : Parcelable.Creator<UserCard> {
            override fun createFromParcel(parcel: Parcel): UserCard {
                // A null id or paymentSystem read here throws through !!.
                return UserCard(
                    id = parcel.readString()!!,
                    paymentSystem = parcel.readString()!!,
                    isAutoPayment = parcel.readInt() != 0,
                    maskedPan = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<UserCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
