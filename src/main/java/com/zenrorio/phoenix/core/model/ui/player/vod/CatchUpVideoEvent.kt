/*
 * Carries a catch-up video's URL and optional start and end instants across a Parcel.
 * writeToParcel writes the URL, start and end in that order, and CREATOR reads them back in the
 * same order. The duration is never parceled; the constructor derives it again.
 */
package com.zenrorio.phoenix.core.model.ui.player.vod

import timeutil.TimeDifference
import android.os.Parcel
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.ui.player.PlayerVideoEvent
import java.time.Instant
import kotlin.time.Duration

data class CatchUpVideoEvent(
    override val videoUrl: String,
    val startTime: Instant?,
    val endTime: Instant?,
) : PlayerVideoEvent, Parcelable {

    /**
     * Stays null unless both instants are present, so a catch-up event with an open end has no
     * duration.
     */
    override val duration: Duration? =
        if (startTime != null && endTime != null) TimeDifference.durationBetween(endTime, startTime) else null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(videoUrl)
        // A null instant is written as a null marker and read back as null, so both instants may
        // be absent.
        dest.writeSerializable(startTime)
        dest.writeSerializable(endTime)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CatchUpVideoEvent> {
            override fun createFromParcel(parcel: Parcel): CatchUpVideoEvent {
                return CatchUpVideoEvent(
                    parcel.readString()!!,
                    parcel.readSerializable() as Instant?,
                    parcel.readSerializable() as Instant?
                )
            }

            override fun newArray(size: Int): Array<CatchUpVideoEvent?> = arrayOfNulls(size)
        }
    }

}
