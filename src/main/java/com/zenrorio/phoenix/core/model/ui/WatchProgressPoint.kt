/*
 * Carries a watch-progress snapshot for one metadata item and writes it to an Android Parcel by
 * hand. writeToParcel and CREATOR.createFromParcel must stay in lockstep. First come the two
 * strings and the progress long. Then each nullable field gets an int flag (0 for null, 1 for
 * present), followed by its value only when present. Adding or reordering a field needs the same
 * change on both sides.
 */
package com.zenrorio.phoenix.core.model.ui

import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.api.vod.WatchStatus

data class WatchProgressPoint(
    val metadataId: String,
    val metadataType: String = "vod-metadata",
    val progressSeconds: Long,
    val durationSeconds: Long? = null,
    val dateTime: Long? = null,
    val watchStatus: WatchStatus? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.metadataId)
        parcel.writeString(this.metadataType)
        parcel.writeLong(this.progressSeconds)

        // Flag 0 means no long follows, and the reader checks this int before reading, so leaving
        // it out would shift every later read.
        if (durationSeconds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(this.durationSeconds)
        }

        if (dateTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(dateTime)
        }

        if (watchStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum travels by name, and valueOf on the reading side throws
            // IllegalArgumentException for a name WatchStatus no longer has.
            parcel.writeString(this.watchStatus.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WatchProgressPoint> {
        override fun createFromParcel(parcel: Parcel): WatchProgressPoint {
            // Reads in write order; the two !! hold because metadataId and metadataType are
            // non-null properties and are always written.
            return WatchProgressPoint(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    WatchStatus.valueOf(parcel.readString()!!)
                }
            )
        }

        override fun newArray(size: Int): Array<WatchProgressPoint?> {
            return arrayOfNulls(size)
        }
    }
}
