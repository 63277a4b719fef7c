/*
 * Holds one programme-guide entry: its start-time string, its EpgEvent, and mutable archived, live
 * and progress state. writeToParcel and CREATOR.createFromParcel share one field order: the
 * string, the nested event, two booleans as 1/0 ints, then a 0/1 flag with a float only when
 * progress is set. equals and hashCode are written out over all five fields. Two items are
 * therefore equal only if their mutable state matches too, and the hash changes whenever one of
 * the vars changes.
 */
package com.zenrorio.phoenix.core.model.ui.epg

import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.EpgEvent

data class EpgItemImpl(
    override val startTimeStr: String,
    override val epgEvent: EpgEvent,
    override var isArchived: Boolean = false,
    override var isLive: Boolean = false,
    override var progressPercent: Float? = null
) : EpgItem, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startTimeStr)
        // writeParcelable stores the event's class name, so the reader needs a class loader that
        // can find EpgEvent.
        parcel.writeParcelable(epgEvent, flags)
        parcel.writeInt(if (isArchived) 1 else 0)
        parcel.writeInt(if (isLive) 1 else 0)

        when {
            progressPercent == null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // progressPercent is a var, so Kotlin cannot smart-cast it after the null check;
                // hence the !!.
                parcel.writeFloat(progressPercent!!)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpgItemImpl) return false

        return startTimeStr == other.startTimeStr &&
                epgEvent == other.epgEvent &&
                isArchived == other.isArchived &&
                isLive == other.isLive &&
                progressPercent == other.progressPercent
    }

    override fun hashCode(): Int {
        var result = startTimeStr.hashCode()
        result = 31 * result + epgEvent.hashCode()
        result = 31 * result + isArchived.hashCode()
        result = 31 * result + isLive.hashCode()
        // Null progress hashes as 0, which agrees with equals treating two null progresses as
        // equal.
        result = 31 * result + (progressPercent?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<EpgItemImpl> {
        override fun createFromParcel(parcel: Parcel): EpgItemImpl {
            return EpgItemImpl(
                parcel.readString()!!,
                parcel.readParcelable(EpgItemImpl::class.java.classLoader)!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                when (parcel.readInt()) {
                    // Any nonzero flag reads a float, mirroring the 1 written for a present value.
                    0 -> null
                    else -> parcel.readFloat()
                }
            )
        }

        override fun newArray(size: Int): Array<EpgItemImpl?> {
            return arrayOfNulls(size)
        }
    }
}
