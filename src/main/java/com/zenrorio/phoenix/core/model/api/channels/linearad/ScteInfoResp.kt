/*
 * Models a JSON object that holds a default-action flag and a list of program ids, and sends it
 * through Android parcels. writeToParcel writes the flag, then the id count, then each id, and the
 * Parcel constructor reads them back in the same order.
 */
package com.zenrorio.phoenix.core.model.api.channels.linearad

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ScteInfoResp(
    @SerialName("default-action")
    val isDefaultAction: Boolean,
    @SerialName("unique-program-ids")
    val uniqueProgramIds: List<Int>,
) : Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ScteInfoResp> =
            object : Parcelable.Creator<ScteInfoResp> {
                override fun createFromParcel(parcel: Parcel) = ScteInfoResp(parcel)
                override fun newArray(size: Int): Array<ScteInfoResp?> = arrayOfNulls(size)
            }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is written as 1 or 0; on reading, any nonzero value counts as true.
        dest.writeInt(if (isDefaultAction) 1 else 0)
        dest.writeInt(uniqueProgramIds.count())
        uniqueProgramIds.forEach { dest.writeInt(it) }
    }

    @Suppress("UNUSED_PARAMETER")
    override fun describeContents() = 0

    @Suppress("UNUSED_PARAMETER")
    constructor(parcel: Parcel) : this(
        isDefaultAction = parcel.readInt() != 0,
        uniqueProgramIds = List(parcel.readInt()) { parcel.readInt() }
    )
}
