/*
 * Parcels a balance as a single float, written and read back by CREATOR.
 */
package com.zenrorio.phoenix.core.model.ui.profile.payment

import android.os.Parcel
import android.os.Parcelable

data class UserBalance(val value: Float) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The float is the whole payload, so readFloat in CREATOR recovers it unchanged.
        dest.writeFloat(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserBalance> {
            override fun createFromParcel(parcel: Parcel): UserBalance {
                return UserBalance(parcel.readFloat())
            }

            override fun newArray(size: Int): Array<UserBalance?> = arrayOfNulls(size)
        }
    }

}
