/*
 * Describes a linear ad response that is decoded from JSON through its serial names and can also
 * be sent through Android parcels. writeToParcel and the Parcel constructor share one fixed
 * layout: first the optional ad position, then the item count followed by each item, then the
 * three optional second limits. CREATOR passes parcels to that constructor, so both sides must
 * change together.
 */
package com.zenrorio.phoenix.core.model.api.channels.linearad

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LinearAdResp(
    @SerialName("ad-position")
    val adPositionType: AdPositionType? = null,
    @SerialName("items")
    val items: List<LinearAdItemResp>,
    @SerialName("prerolls-interval-sec")
    val prerollsIntervalSeconds: Int? = null,
    @SerialName("max-preroll-length-sec")
    val maxPrerollLengthSeconds: Int? = null,
    @SerialName("max-ad-length-sec")
    val maxAdLengthLengthSeconds: Int? = null
) : Parcelable {
    /**
     * Android looks up this static CREATOR field, which JvmField exposes, to rebuild instances
     * from a parcel.
     */
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<LinearAdResp> = object : Parcelable.Creator<LinearAdResp> {
            override fun createFromParcel(parcel: Parcel) = LinearAdResp(parcel)
            override fun newArray(size: Int): Array<LinearAdResp?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable field is written as 1 followed by its value, or as a lone 0. For example,
        // a 30 second interval becomes 1, 30, while null becomes just 0. The ad position is
        // written as its enum name.
        adPositionType?.let {
            dest.writeInt(1)
            dest.writeString(adPositionType.name)
        } ?: dest.writeInt(0)
        // The count comes first so the reader can size its list; an empty list writes only 0.
        dest.writeInt(items.count())
        items.forEach {
            dest.writeParcelable(it, flags)
        }
        prerollsIntervalSeconds?.let {
            dest.writeInt(1)
            dest.writeInt(prerollsIntervalSeconds)
        } ?: dest.writeInt(0)
        maxPrerollLengthSeconds?.let {
            dest.writeInt(1)
            dest.writeInt(maxPrerollLengthSeconds)
        } ?: dest.writeInt(0)
        maxAdLengthLengthSeconds?.let {
            dest.writeInt(1)
            dest.writeInt(maxAdLengthLengthSeconds)
        } ?: dest.writeInt(0)
    }

    @Suppress("UNUSED_PARAMETER")
    override fun describeContents() = 0

    // A zero flag marks a null value; any other flag is followed by the value.
    @Suppress("UNUSED_PARAMETER")
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            // valueOf turns the name back into a constant and throws if the name matches no
            // AdPositionType constant.
            when (it) {
                0 -> null
                else -> AdPositionType.valueOf(parcel.readString()!!)
            }
        },
        List(parcel.readInt()) {
            // Items are read with this class's loader, and a null entry throws.
            parcel.readParcelable<LinearAdItemResp>(LinearAdResp::class.java.classLoader)!!
        },
        parcel.readInt().let {
            when (it) {
                0 -> null
                else -> parcel.readInt()
            }
        },
        parcel.readInt().let {
            when (it) {
                0 -> null
                else -> parcel.readInt()
            }
        },
        parcel.readInt().let {
            when (it) {
                0 -> null
                else -> parcel.readInt()
            }
        }
    )
}
