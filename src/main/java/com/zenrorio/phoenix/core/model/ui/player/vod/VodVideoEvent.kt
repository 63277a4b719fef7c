/*
 * Carries a VOD stream's URL, its list of timestamps and an optional duration across a Parcel. The
 * timestamps are written as a count followed by each record, and each record parcels itself
 * through StreamTimestampResp's own methods. The duration is handled by DurationParceler.
 */
package com.zenrorio.phoenix.core.model.ui.player.vod

import parcelers.DurationParceler
import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.api.vod.StreamTimestampResp
import com.zenrorio.phoenix.core.model.ui.player.PlayerVideoEvent
import kotlin.time.Duration

data class VodVideoEvent(
    override val videoUrl: String,
    val timestamps: List<StreamTimestampResp>,
    override val duration: Duration? = null
) : PlayerVideoEvent, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(videoUrl)

        // The count comes first so that the reader knows how many records to rebuild. An empty
        // list writes just 0.
        dest.writeInt(timestamps.size)
        // Each record writes its own fields. The reader must consume exactly that layout through
        // StreamTimestampResp.CREATOR, or everything after it is misread.
        timestamps.forEach { it.writeToParcel(dest, flags) }

        // The duration comes last, so DurationParceler.create must run only after every timestamp
        // has been read.
        DurationParceler.write(duration, dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VodVideoEvent> {
            override fun createFromParcel(parcel: Parcel): VodVideoEvent {
                val videoUrl = parcel.readString()

                val timestampsSize = parcel.readInt()
                // The list is sized with the count read above; for example, 2 produces two
                // createFromParcel calls.
                val timestamps = ArrayList<StreamTimestampResp>(timestampsSize)
                repeat(timestampsSize) { timestamps.add(StreamTimestampResp.CREATOR.createFromParcel(parcel)) }

                val duration = DurationParceler.create(parcel)

                return VodVideoEvent(
                    videoUrl = videoUrl!!,
                    timestamps = timestamps,
                    duration = duration
                )
            }

            override fun newArray(size: Int): Array<VodVideoEvent?> = arrayOfNulls(size)
        }
    }

}
