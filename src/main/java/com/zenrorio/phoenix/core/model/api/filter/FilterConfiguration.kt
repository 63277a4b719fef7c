/*
 * Describes one filter that kotlinx.serialization decodes from hyphenated JSON keys, and lets it
 * pass between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * stay in step. The order is four strings, then a count and that many FilterConfigurationValue
 * entries for the available values, then the same for the popular values. Nested entries are
 * written by their own writeToParcel and read back through their CREATOR, so no class name goes
 * into the parcel.
 */
package com.zenrorio.phoenix.core.model.api.filter

@kotlinx.serialization.Serializable
class FilterConfiguration(
    @kotlinx.serialization.SerialName(LABEL) val label: String,
    @kotlinx.serialization.SerialName(TYPE) val type: String,
    @kotlinx.serialization.SerialName(CODE) val code: String,
    @kotlinx.serialization.SerialName(NAME) val name: String,
    @kotlinx.serialization.SerialName(VALUES) val availableValues: List<FilterConfigurationValue>,
    @kotlinx.serialization.SerialName(POPULAR_VALUES)
    val popularValues: List<FilterConfigurationValue> = emptyList(),
) : android.os.Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(type)
        dest.writeString(code)
        dest.writeString(name)
        // Each list is preceded by its size so the reader knows how many nested entries to
        // consume; with 2 available and 0 popular values the parcel holds four strings, 2, two
        // value/label pairs, then 0.
        dest.writeInt(availableValues.size)
        availableValues.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(popularValues.size)
        popularValues.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterConfiguration) return false

        if (label != other.label) return false
        if (type != other.type) return false
        if (code != other.code) return false
        if (name != other.name) return false
        // List equality compares elements in order, so the same values in a different order make
        // two filters unequal.
        if (availableValues != other.availableValues) return false
        if (popularValues != other.popularValues) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same six fields that equals compares, so equal filters hash alike.
        var result = label.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + availableValues.hashCode()
        result = 31 * result + popularValues.hashCode()
        return result
    }

    override fun toString(): String =
        "FilterConfiguration(label=$label, type=$type, code=$code, name=$name, " +
            "availableValues=$availableValues, popularValues=$popularValues)"

    companion object {

        const val LABEL = "label"
        const val TYPE = "type"
        const val CODE = "code"
        const val NAME = "name"
        const val VALUES = "available-values"
        const val POPULAR_VALUES = "popular-values"

        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @kotlin.jvm.JvmField
        val CREATOR: android.os.Parcelable.Creator<com.zenrorio.phoenix.core.model.api.filter.FilterConfiguration> =
            object : android.os.Parcelable.Creator<com.zenrorio.phoenix.core.model.api.filter.FilterConfiguration> {
                override fun createFromParcel(parcel: android.os.Parcel): com.zenrorio.phoenix.core.model.api.filter.FilterConfiguration {
                    // Reads must follow the exact order of writeToParcel; a null string in the
                    // parcel fails here with a NullPointerException.
                    val label = parcel.readString()!!
                    val type = parcel.readString()!!
                    val code = parcel.readString()!!
                    val name = parcel.readString()!!
                    val availableId = parcel.readInt()
                    // The count read first becomes the list's initial capacity; a negative count
                    // would make the ArrayList constructor throw IllegalArgumentException.
                    val availableValues: kotlin.collections.ArrayList<FilterConfigurationValue> = kotlin.collections.ArrayList(availableId)
                    var i = 0
                    while (i < availableId) {
                        availableValues.add(FilterConfigurationValue.CREATOR.createFromParcel(parcel))
                        i += 1
                    }
                    val popularId = parcel.readInt()
                    val popularValues: kotlin.collections.ArrayList<FilterConfigurationValue> = kotlin.collections.ArrayList(popularId)
                    var j = 0
                    while (j < popularId) {
                        popularValues.add(FilterConfigurationValue.CREATOR.createFromParcel(parcel))
                        j += 1
                    }
                    return FilterConfiguration(
                        label,
                        type,
                        code,
                        name,
                        availableValues,
                        popularValues
                    )
                }

                // Returns an array of nulls of the requested size, for the caller to fill.
                override fun newArray(size: Int): Array<FilterConfiguration?> {
                    return arrayOfNulls<FilterConfiguration?>(size)
                }
            }
    }
}
