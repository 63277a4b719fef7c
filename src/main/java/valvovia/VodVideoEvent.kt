/*
 * Carries VOD playback data between Android components as a Parcelable. writeToParcel writes the
 * URL, the timestamp count, each timestamp and the duration in millis. createFromParcel reads them
 * back in exactly that order.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable

data class VodVideoEvent(
    override val videoUrl: String,
    val timestamps: List<StreamTimestamp>,
    override val duration: PlaybackDuration?
) : VideoPlayerData, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(videoUrl)
        // The count tells createFromParcel how many timestamps to read before the duration.
        dest.writeInt(timestamps.size)
        timestamps.forEach { timestamp ->
            timestamp.writeToParcel(dest, flags)
        }
        // -1 marks a missing duration
        dest.writeLong(duration?.toMillis() ?: -1L)
    }

    companion object CREATOR : Parcelable.Creator<VodVideoEvent> {
        override fun createFromParcel(parcel: Parcel): VodVideoEvent {
            // A null URL is read back as an empty string.
            val videoUrl = parcel.readString().orEmpty()
            val count = parcel.readInt()
            val timestamps = ArrayList<StreamTimestamp>(count)
            repeat(count) {
                timestamps.add(StreamTimestamp.CREATOR.createFromParcel(parcel))
            }
            val millis = parcel.readLong()
            // Example: a null duration is written as -1L and read back as null, while 90000 is
            // rebuilt with fromMillis(90000).
            val duration = if (millis == -1L) null else PlaybackDuration.fromMillis(millis)
            return VodVideoEvent(videoUrl, timestamps, duration)
        }

        override fun newArray(size: Int): Array<VodVideoEvent?> {
            return arrayOfNulls(size)
        }
    }
}
