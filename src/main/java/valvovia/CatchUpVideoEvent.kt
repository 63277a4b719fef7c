/*
 * Holds a catch-up video's address and optional start and end times as a parcelable
 * VideoPlayerData, and derives its duration once from the two times. Equality, hashing and text
 * use the address and both times only.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable

import java.time.Instant

class CatchUpVideoEvent(
    private val videoUrl: String,
    private val startTime: Instant?,
    private val endTime: Instant?,
) : VideoPlayerData {
    /**
     * Computed once at construction and null unless both times are given, so an event with one
     * open end has no duration.
     */
    private val duration = if (startTime != null && endTime != null) Duration2(yu0.E(endTime, startTime)) else null

    override fun getVideoUrl(): String = videoUrl

    override fun getDuration(): Duration2? = duration

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(videoUrl)
        // The derived duration is not written, so a reader must take these three values back in
        // this order and rebuild it.
        dest.writeSerializable(startTime)
        dest.writeSerializable(endTime)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatchUpVideoEvent) return false

        if (videoUrl != other.videoUrl) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false

        return true
    }

    override fun hashCode(): Int {
        return ((videoUrl.hashCode() * 31 + (startTime?.hashCode() ?: 0)) * 31) + (endTime?.hashCode()
            ?: 0)
    }

    override fun toString(): String {
        return "CatchUpVideoEvent(videoUrl=$videoUrl, startTime=$startTime, endTime=$endTime)"
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(21) as Parcelable.Creator<CatchUpVideoEvent>
    }
}
