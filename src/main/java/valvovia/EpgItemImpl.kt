/*
 * A Parcelable EpgItem that pairs an EPG event with its start time, archive and live flags, and an
 * optional progress percentage. equals, hashCode and toString all cover the same five fields.
 * writeToParcel and CREATOR must keep the same order: the start string, the event, one int per
 * flag, then a presence int followed by the float only when progress is non-null.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.ui.epg.EpgItem

/**
 * isArchived, isLive and progressPercent are mutable, and changing them changes equals and
 * hashCode.
 */
class EpgItemImpl(override val startTimeStr: String,
                  override val epgEvent: SortableParcelable,
                  override var isArchived: Boolean,
                  override var isLive: Boolean,
                  override var progressPercent: Float?) : EpgItem {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpgItemImpl) return false
        if (startTimeStr != other.startTimeStr) return false
        if (epgEvent != other.epgEvent) return false
        if (isArchived != other.isArchived) return false
        if (isLive != other.isLive) return false
        if (progressPercent != other.progressPercent) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the event hash plus 31 times the start-time hash, then folds in each flag
        // and the progress, with 31 as the multiplier. A null progress adds 0.
        return ((((epgEvent.hashCode() + 31.times(startTimeStr.hashCode())) * 31
            + isArchived.hashCode()) * 31
            + isLive.hashCode()) * 31) +
            (progressPercent?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "EpgItemImpl(startTimeStr=$startTimeStr, epgEvent=$epgEvent, isArchived=$isArchived, isLive=$isLive, progressPercent=$progressPercent)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(startTimeStr)
            writeParcelable(epgEvent, flags)
            writeInt(if (isArchived) 1 else 0)
            writeInt(if (isLive) 1 else 0)
            val percent = progressPercent
            // Writes 0 for null progress and 1 for a value; the float follows only after a 1.
            if (percent == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(percent)
            }

        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EpgItemImpl> = object : Parcelable.Creator<EpgItemImpl> {
            // Kotlin evaluates arguments left to right, so the reads follow the write order; a 0
            // presence marker skips readFloat.
            override fun createFromParcel(parcel: Parcel) = EpgItemImpl(
                parcel.readString()!!, parcel.readParcelable(EpgItemImpl::class.java.classLoader)!!,
                parcel.readInt() != 0, parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readFloat(),
            )

            override fun newArray(size: Int) = arrayOfNulls<EpgItemImpl>(size)
        }
    }
}
