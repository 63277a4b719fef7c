/*
 * Holds one scheduled reminder (its type, alarm time, linked entity and id), which can be both
 * serialized and parcelled. writeToParcel and CREATOR must keep the same order: enum name, Long
 * time, the entity's own parcel data, then the id.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable
import kotlinx.coroutines.Job
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class TrackItem(
    val reminderType: ReminderType,
    val alarmTimeInMillis: Long,
    val eventEntityObject: EpgReminderEntity,
    val id: Int
) : Parcelable {
    /**
     * The Job is not a constructor field, so it is skipped by serialization, left out of the
     * parcel and of data-class equality, and is null in every recreated item.
     */
    @Transient
    var job: Job? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ReminderEvent(reminderType=" + reminderType + ", alarmTimeInMillis=" + alarmTimeInMillis +
            ", eventEntityObject=" + eventEntityObject + ", id=" + id + ")"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.reminderType.name)
        parcel.writeLong(this.alarmTimeInMillis)
        this.eventEntityObject.writeToParcel(parcel, flags)
        parcel.writeInt(this.id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackItem> = object : Parcelable.Creator<TrackItem> {
            override fun createFromParcel(parcel: Parcel): TrackItem {
                return TrackItem(
                    reminderType = ReminderType.valueOf(parcel.readString() ?: ""),
                    alarmTimeInMillis = parcel.readLong(),
                    eventEntityObject = EpgReminderEntity.CREATOR.createFromParcel(parcel),
                    id = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<TrackItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
