/*
 * Carries what the player needs for one episode of a series, from its stream URL, optional
 * duration and stream timestamps to its numbering, ids, age rating, ads URL and start second, and
 * writes itself into a Parcel for passing between Android components. Parcel fields carry no
 * names, so whatever reads them back has to take them in exactly this order.
 */
package valvovia

import android.os.Parcel
import android.os.Parcelable

/**
 * videoUrl and duration are private and reach callers only through the VideoPlayerData getters
 * below.
 */
internal data class SeriesVideoEvent(
    private val videoUrl: String,
    private val duration: jd4?,
    val timestamps: List<StreamTimestamp>,
    val seriesName: String,
    val season: Int?,
    val episodeName: String?,
    val episode: Int?,
    val part: String?,
    val seriesMetadataId: String,
    val seasonMetadataId: String,
    val episodeMetadataId: String,
    val ageRating: Int?,
    val contentId: String,
    val hasSmokingScenes: Boolean,
    val adsUrl: String?,
    val startWatchSecond: Long
) : VideoPlayerData {
    override fun getVideoUrl(): String {
        return videoUrl
    }
    override fun getDuration(): jd4? {
        return duration
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeriesVideoEvent> = ParcelableCreator(23)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoUrl)
        // The duration becomes one long: jd4.i applied to duration.b, or -1 when the duration or
        // its b is null.
        parcel.writeLong(duration?.b?.let { jd4.i(it) } ?: -1L)
        // The list goes out as its size followed by each element, so a reader knows how many to
        // take.
        parcel.writeInt(timestamps.size)
        for (timestamp in timestamps) {
            timestamp.writeToParcel(parcel, flags)
        }
        parcel.writeString(seriesName)
        // A nullable int gets a flag first: a null season writes only 0, while season 3 writes 1
        // and then 3.
        if (season == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(season)
        }
        // writeString records a null string itself, so nullable strings need no flag.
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
        // The boolean is written as 1 for true and 0 for false.
        parcel.writeInt(if (hasSmokingScenes) 1 else 0)
        parcel.writeString(adsUrl)
        parcel.writeLong(startWatchSecond)
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
