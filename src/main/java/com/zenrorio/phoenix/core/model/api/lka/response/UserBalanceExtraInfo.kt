/*
 * Carries a tariff id, a tariff name and a service id, mapped by @SerialName to the keys TariffId,
 * TariffName and ServiceId. Each field defaults to an empty string when its key is absent from
 * serialized input. The Parcel form is the three strings in declaration order.
 */
package com.zenrorio.phoenix.core.model.api.lka.response

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserBalanceExtraInfo(
    @SerialName("TariffId") val tariffId: String = "",
    @SerialName("TariffName") val tariffName: String = "",
    @SerialName("ServiceId") val serviceId: String = ""
) : Parcelable {
    /**
     * The arguments are positional, so the read order must match writeToParcel: tariffId,
     * tariffName, then serviceId. A null read becomes an empty string.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tariffId)
        parcel.writeString(tariffName)
        parcel.writeString(serviceId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserBalanceExtraInfo> =
            object : Parcelable.Creator<UserBalanceExtraInfo> {
                override fun createFromParcel(parcel: Parcel): UserBalanceExtraInfo =
                    UserBalanceExtraInfo(parcel)

                override fun newArray(size: Int): Array<UserBalanceExtraInfo?> =
                    arrayOfNulls(size)
            }
    }
}
