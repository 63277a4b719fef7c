/*
 * Holds one extra parameter of an offer, decoded from JSON by kotlinx.serialization under
 * hyphenated keys and passed between Android components as a Parcelable. writeToParcel and
 * createFromParcel must handle the fields in exactly the same order, or each read would take
 * another field's bytes.
 */
package com.zenrorio.phoenix.core.model.api.offers

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdditionalParam(
    @SerialName("param-name")
    private val name: String? = null,
    @SerialName("param-description")
    val description: String? = null,
    @SerialName("show-in-basic-info")
    val showInBasicInfo: Boolean = false,
    @SerialName("show-in-short-info")
    private val showInShortInfo: Boolean = false,
    private val priority: Double? = null,
    @SerialName("icon-url")
    val icon: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(description)
        // Booleans are written as the ints 1 or 0, and createFromParcel treats any nonzero int as
        // true.
        dest.writeInt(if (showInBasicInfo) 1 else 0)
        dest.writeInt(if (showInShortInfo) 1 else 0)
        // A 0 or 1 marker comes before priority so that null survives the round trip: null writes
        // only 0, while 2.5 writes 1 then 2.5, and the reader skips readDouble when it sees 0.
        if (priority == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(priority)
        }
        dest.writeString(icon)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdditionalParam> {
            override fun createFromParcel(source: Parcel): AdditionalParam {
                return AdditionalParam(
                    name = source.readString(),
                    description = source.readString(),
                    showInBasicInfo = (source.readInt() != 0),
                    showInShortInfo = (source.readInt() != 0),
                    priority = if (source.readInt() == 0) null else source.readDouble(),
                    icon = source.readString()
                )
            }

            override fun newArray(size: Int): Array<AdditionalParam?> = arrayOfNulls(size)
        }
    }
}
