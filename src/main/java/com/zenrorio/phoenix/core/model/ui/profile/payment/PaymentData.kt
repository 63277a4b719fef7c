/*
 * Parcelable holder for a payment's amount, email and optional phone, written and read back in
 * that order.
 */
package com.zenrorio.phoenix.core.model.ui.profile.payment

import android.os.Parcel
import android.os.Parcelable

data class PaymentData(
    val amount: Float,
    val email: String,
    val phone: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(amount)
        parcel.writeString(email)
        parcel.writeString(phone)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentData> = object : Parcelable.Creator<PaymentData> {
            // writeToParcel always writes email as non-null, which is why it is read back with !!.
            // Phone may come back null.
            override fun createFromParcel(parcel: Parcel) = PaymentData(parcel.readFloat(), parcel.readString()!!, parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<PaymentData>(size)
        }
    }
}
