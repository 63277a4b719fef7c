/*
 * Records watch progress for one metadata item, with optional duration, timestamp and status, and
 * is parcelable. Each nullable field is written as a 0 marker when absent, or as a 1 marker
 * followed by its value. The CREATOR must read the fields in the same order.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable

data class WatchProgressPoint(
    val metadataId: String,
    val metadataType: String,
    val progressSeconds: Long,
    val durationSeconds: Long?,
    val dateTime: Long?,
    val watchStatus: WatchStatus?
) : Parcelable {

    /**
     * Defaults the type to vod-metadata and leaves the timestamp and status null.
     */
    constructor(metadataId: String, progressSeconds: Long, durationSeconds: Long?)
            : this(metadataId, "vod-metadata", progressSeconds, durationSeconds, null, null)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(metadataId)
        parcel.writeString(metadataType)
        parcel.writeLong(progressSeconds)
        if (durationSeconds == null) {
            parcel.writeInt(0)
        } else {
            // The helper receives the presence marker 1 together with the value.
            SharedHelpers.writeIntAndLong(parcel, 1, durationSeconds)
        }
        if (dateTime == null) {
            parcel.writeInt(0)
        } else {
            SharedHelpers.writeIntAndLong(parcel, 1, dateTime)
        }
        // The status is written last and by its name, so returning early after the 0 marker leaves
        // nothing unwritten.
        if (watchStatus == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeString(watchStatus.name)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelableCreator2(24)
    }
}
