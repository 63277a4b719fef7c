/*
 * Describes one ordering option with a label, a value and a numeric position, and is both
 * serializable and parcelable. The parcel holds the label, the value and then the position as a
 * long, and the private constructor reads them back in that order.
 */
package com.zenrorio.phoenix.core.model.api.filter

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class OrderingConfiguration(val label: String, val value: String, val position: Long) : Parcelable {
    private constructor(parcel: Parcel) : this(
        label = requireNotNull(parcel.readString()),
        value = requireNotNull(parcel.readString()),
        position = parcel.readLong(),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(value)
        parcel.writeLong(position)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderingConfiguration> {
            override fun createFromParcel(parcel: Parcel): OrderingConfiguration {
                return OrderingConfiguration(parcel)
            }

            override fun newArray(size: Int): Array<OrderingConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
