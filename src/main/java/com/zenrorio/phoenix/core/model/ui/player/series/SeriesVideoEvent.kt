/*
 * Carries what the player needs to play one series episode and flattens it into a Parcel by hand.
 * A Parcel has no field names, so writeToParcel and createFromParcel must handle fields in the
 * same order and with the same encodings. Adding or reordering a field means changing both in
 * step.
 */
package com.zenrorio.phoenix.core.model.ui.player.series

import parcelers.DurationParceler

import android.os.Parcel
import android.os.Parcelable

import com.zenrorio.phoenix.core.model.api.vod.StreamTimestampResp
import com.zenrorio.phoenix.core.model.ui.player.PlayerVideoEvent

import kotlin.time.Duration

@Suppress("EXPERIMENTAL_API_USAGE", "ExperimentalTimeUnit")
data class SeriesVideoEvent(
    override val videoUrl: String,
    override val duration: Duration? = null,
    val timestamps: List<StreamTimestampResp> = listOf(),
    val seriesName: String,
    val season: Int? = null,
    val episodeName: String? = null,
    val episode: Int? = null,
    val part: String? = null,
    val seriesMetadataId: String,
    val seasonMetadataId: String,
    val episodeMetadataId: String,
    val ageRating: Int?,
    val contentId: String,
    val hasSmokingScenes: Boolean = false,
    val adsUrl: String? = null,
    val startWatchSecond: Long = 0
) : PlayerVideoEvent {
    /**
     * A nullable Int is written as a 0/1 presence flag, followed by the value only when it is
     * present; nullable Strings go straight to writeString, which accepts null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoUrl)
        DurationParceler.write(duration, parcel, flags)
        // The count goes first so the reader knows how many timestamp records to rebuild before
        // the next field.
        parcel.writeInt(timestamps.size)
        timestamps.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(seriesName)
        if (season == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(season)
        }
        parcel.writeString(episodeName)
        if (episode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(episode)
        }
        parcel.writeString(part)
        parcel.writeString(seriesMetadataId)
        parcel.writeString(seasonMetadataId)
        parcel.writeString(episodeMetadataId)
        if (ageRating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ageRating)
        }
        parcel.writeString(contentId)
        // A Boolean travels as an Int: 1 for true, 0 for false.
        parcel.writeInt(if (hasSmokingScenes) 1 else 0)
        parcel.writeString(adsUrl)
        parcel.writeLong(startWatchSecond)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SeriesVideoEvent> {
        /**
         * Reads fields back in write order; required strings use !!, so a null at those positions
         * throws instead of building an event.
         */
        override fun createFromParcel(parcel: Parcel): SeriesVideoEvent {
            return SeriesVideoEvent(
                videoUrl = parcel.readString()!!,
                duration = DurationParceler.create(parcel),
                timestamps = List<StreamTimestampResp>(size = parcel.readInt()) {
                    StreamTimestampResp.CREATOR.createFromParcel(parcel)
                },
                seriesName = parcel.readString()!!,
                season = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                episodeName = parcel.readString(),
                episode = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                part = parcel.readString(),
                seriesMetadataId = parcel.readString()!!,
                seasonMetadataId = parcel.readString()!!,
                episodeMetadataId = parcel.readString()!!,
                ageRating = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                contentId = parcel.readString()!!,
                hasSmokingScenes = parcel.readInt() != 0,
                adsUrl = parcel.readString(),
                startWatchSecond = parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<SeriesVideoEvent?> = arrayOfNulls(size)
    }
}
