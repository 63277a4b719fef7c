/*
 * Carries a payer's email and phone, either of which may be null, as a Parcelable. create checks
 * the pair with ContactValidator.isValid and throws a plain Exception when the check fails.
 * Writing stores email then phone, and CREATOR reads them back in that order through the private
 * constructor without calling create.
 */
package com.zenrorio.phoenix.core.model.ui.userdata

import android.os.Parcel
import android.os.Parcelable

class PaymentUserData private constructor(
        val email: String?,
        val phone: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(writeTo: Parcel, flags: Int) = with(writeTo) {
        writeString(email)
        writeString(phone)
    }

    companion object PaymentUserDataFactory {

        fun create(email: String?, phone: String?): PaymentUserData {

            if (!ContactValidator.isValid(email, phone))
                throw Exception("Phone or email should exist")

            return PaymentUserData(
                    email = email,
                    phone = phone
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentUserData> = object : Parcelable.Creator<PaymentUserData> {
            override fun createFromParcel(parcel: Parcel) = PaymentUserData(
                    email = parcel.readString(),
                    phone = parcel.readString()
            )

            override fun newArray(size: Int): Array<out PaymentUserData?> = arrayOfNulls(size)
        }
    }
}
