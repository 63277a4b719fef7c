/*
 * Holds one selectable option of a filter, a value paired with its label. kotlinx.serialization
 * decodes it, and it travels between Android components as a Parcelable that writes and reads its
 * two strings in the same order.
 */
package com.zenrorio.phoenix.core.model.api.filter

@kotlinx.serialization.Serializable
class FilterConfigurationValue(
    @kotlinx.serialization.SerialName(VALUE) val value: String,
    @kotlinx.serialization.SerialName(LABEL) val label: String,
) : android.os.Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // Value goes first and label second; createFromParcel reads by position, and
        // FilterConfiguration depends on this layout when it reads nested entries.
        dest.writeString(value)
        dest.writeString(label)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterConfigurationValue) return false

        if (value != other.value) return false
        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        // Hashes value and then label, the same fields that equals compares.
        result = 31 * result + label.hashCode()
        return result
    }

    override fun toString(): String = "FilterConfigurationValue(value=$value, label=$label)"

    companion object {

        private const val VALUE = "value"
        private const val LABEL = "label"

        @kotlin.jvm.JvmField
        val CREATOR: android.os.Parcelable.Creator<com.zenrorio.phoenix.core.model.api.filter.FilterConfigurationValue> =
            object : android.os.Parcelable.Creator<com.zenrorio.phoenix.core.model.api.filter.FilterConfigurationValue> {
                override fun createFromParcel(parcel: android.os.Parcel): com.zenrorio.phoenix.core.model.api.filter.FilterConfigurationValue {
                    // Arguments are evaluated left to right, so the first string read becomes
                    // value; a null string in the parcel throws a NullPointerException.
                    return FilterConfigurationValue(
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<FilterConfigurationValue?> {
                    return arrayOfNulls<FilterConfigurationValue?>(size)
                }
            }
    }
}
