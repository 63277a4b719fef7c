/*
 * Holds the playback state of one series episode in Parcelable form and lets it be retargeted from
 * action metadata. setTargetActionMetaData picks a season and an episode from the seasons list. It
 * then overwrites the stream URL, content id, DRM type, progress, watch readiness, ads URL and
 * timestamps. writeToParcel and CREATOR must handle the fields in the same order. Each nullable
 * value has a 0/1 presence flag in front of it, and the nested Season and Episode lists are
 * written as a count followed by each item.
 */
package com.zenrorio.phoenix.core.model.ui.synthetic

import valvovia.ContentTier as Action
import extensions.ifTrue
import com.zenrorio.phoenix.core.model.api.DrmType
import com.zenrorio.phoenix.core.model.api.EncryptionType
import android.os.Parcel
import valvovia.TargetActionMetaData
import android.os.Parcelable
import com.zenrorio.phoenix.core.model.api.vod.StreamTimestampResp

/**
 * Constructor parameters without val or var feed the properties below, whose private setters let
 * only this class change them.
 */
class SeriesPlayerData(
    val seriesName: String,
    season: Int?,
    episodeName: String? = null,
    episode: Int,
    part: String? = null,
    val seriesMetadataId: String,
    seasonMetadataId: String,
    private var streamUrl: String? = null,
    progressInSeconds: Long? = null,
    private var drmType: DrmType,
    private var encryptionType: EncryptionType,
    adsUrl: String?,
    override val ageRating: Int? = null,
    episodeMetadataId: String,
    private val hasSmoking: Boolean? = null,
    override var contentId: String = "",
    val seasons: List<Season>,
    var isWatchReady: Boolean? = null,
    override var timestamps: List<StreamTimestampResp> = emptyList()
) : EditablePlayerData {

    var season: Int? = season
        private set

    var episodeName: String? = episodeName
        private set

    var episode: Int = episode
        private set

    var part: String? = part
        private set

    var seasonMetadataId: String = seasonMetadataId
        private set

    override var progressInSeconds: Long? = progressInSeconds
        private set

    var adsUrl: String? = adsUrl
        private set

    var episodeMetadataId: String = episodeMetadataId
        private set

    /**
     * Falls back to an empty string while episodeName is null.
     */
    override val name: String
        get() = episodeName.orEmpty()

    /**
     * If playbackSeasonId matches a season id, that season's number and id are taken and the
     * episode is looked up within it. Otherwise season becomes null, seasonMetadataId keeps its
     * previous value, and the episode is looked up in the first season. Example: the id "s2"
     * matches the second season, whose number is 2, so season becomes 2.
     */
    override fun setTargetActionMetaData(targetActionMetaData: TargetActionMetaData) {
        var isSeasonFound = false
        targetActionMetaData.playbackSeasonId?.let { desiredSeasonId ->
            seasons.find { it.id == desiredSeasonId }?.let {
                isSeasonFound = true
                season = it.number
                seasonMetadataId = it.id
                selectEpisode(it.episodes, targetActionMetaData.playbackEpisodeId)
            }
        }
        if (!isSeasonFound) {
            season = null
            // With an empty seasons list, the lookup gets an empty list and the episode fields
            // stay unchanged.
            selectEpisode(seasons.firstOrNull()?.episodes ?: emptyList(), targetActionMetaData.playbackEpisodeId)
        }
        streamUrl = targetActionMetaData.streamUrl
        contentId = targetActionMetaData.contentId.orEmpty()
        // A missing DRM type falls back to GS_DRM. encryptionType is never touched here.
        drmType = targetActionMetaData.drmType ?: DrmType.GS_DRM
        // Progress is replaced only when isViewingStarted is true. A false or null flag keeps the
        // previous progress.
        if (targetActionMetaData.isViewingStarted == true) {
            setProgressPosition(targetActionMetaData.startWatchSecond)
        }
        // This is true only when the new streamUrl is non-empty and the actions contain Watch. A
        // null or empty URL turns the chain into null == true, which is false, so this never
        // assigns null.
        isWatchReady = targetActionMetaData.actions
            .takeUnless { streamUrl.isNullOrEmpty() }
            ?.contains(Action.Watch) == true
        adsUrl = targetActionMetaData.actions.contains(Action.Avod)
            .ifTrue({ adsUrl })
        timestamps = targetActionMetaData.streamTimestamps
    }

    /**
     * A playbackEpisodeId that matches no episode, including a null id, leaves all the episode
     * fields as they were. A matched episode with no number sets episode to 0.
     */
    private fun selectEpisode(episodes: List<Episode>, playbackEpisodeId: String?) {
        episodes.find { it.id == playbackEpisodeId }?.also { episode ->
            episodeName = episode.name
            this.episode = episode.number ?: 0
            episodeMetadataId = episode.id
            part = episode.part
        }
    }

    override fun hasSmoking(): Boolean = hasSmoking ?: false

    override fun playbackUrl(): String = streamUrl.orEmpty()

    override val metadataId: String
        get() = seriesMetadataId

    /**
     * Returns isWatchReady unchanged, so it can be null until a value is set.
     */
    override fun isEnabled(): Boolean? = isWatchReady

    override fun describeContents(): Int = 0

    override fun setProgressPosition(progressInSeconds: Long?) {
        this.progressInSeconds = progressInSeconds
    }

    /**
     * Writes in exactly the order CREATOR reads, because the reads are positional. Example: season
     * 3 is written as 1 and then 3, while a null season is a single 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(seriesName)
        if (season == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(season!!)
        }
        parcel.writeString(episodeName)
        parcel.writeInt(episode)
        parcel.writeString(part)
        parcel.writeString(seriesMetadataId)
        parcel.writeString(seasonMetadataId)
        parcel.writeString(streamUrl)
        if (progressInSeconds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(progressInSeconds!!)
        }
        // Enums travel by constant name and come back through valueOf, which throws
        // IllegalArgumentException for a name the enum lacks.
        parcel.writeString(drmType.name)
        parcel.writeString(encryptionType.name)
        parcel.writeString(adsUrl)
        if (ageRating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ageRating as Int)
        }
        parcel.writeString(episodeMetadataId)
        if (hasSmoking == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Nullable booleans take two ints: true is written as 1,1, false as 1,0, and null as a
            // single 0.
            parcel.writeInt(if (hasSmoking as Boolean) 1 else 0)
        }
        parcel.writeString(contentId)
        // The size comes first so that CREATOR can rebuild the list with List(size) and read
        // exactly that many seasons.
        parcel.writeInt(seasons.size)
        seasons.forEach { it.writeToParcel(parcel, flags) }
        if (isWatchReady == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isWatchReady as Boolean) 1 else 0)
        }
        parcel.writeInt(timestamps.size)
        timestamps.forEach { it.writeToParcel(parcel, flags) }
    }

    /**
     * A season's number may be null. Its episodes are nested and parcelled as a count followed by
     * each episode.
     */
    data class Season(
        val id: String,
        val number: Int?,
        val episodes: List<Episode>
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            if (number == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(number)
            }
            parcel.writeInt(episodes.size)
            episodes.forEach { it.writeToParcel(parcel, flags) }
        }

        companion object CREATOR : Parcelable.Creator<Season> {
            override fun createFromParcel(parcel: Parcel): Season {
                // The reads follow writeToParcel's order: id, the presence flag and number, then
                // the episode count and the episodes.
                return Season(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    List(parcel.readInt()) { Episode.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<Season?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Only number carries a presence flag. The nullable part is written directly as a string.
     */
    data class Episode(
        val id: String,
        val name: String,
        val number: Int?,
        val part: String?
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            if (number == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(number)
            }
            parcel.writeString(part)
        }

        companion object CREATOR : Parcelable.Creator<Episode> {
            override fun createFromParcel(parcel: Parcel): Episode {
                return Episode(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Episode?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SeriesPlayerData> {
            override fun createFromParcel(parcel: Parcel): SeriesPlayerData {
                // The arguments are positional, so their order must match both the constructor's
                // parameter order and writeToParcel. Swapping two reads of the same type would
                // silently mix up the values.
                return SeriesPlayerData(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    DrmType.valueOf(parcel.readString()!!),
                    EncryptionType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString()!!,
                    List(parcel.readInt()) { Season.CREATOR.createFromParcel(parcel) },
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    List(parcel.readInt()) { StreamTimestampResp.CREATOR.createFromParcel(parcel) },
                )
            }

            override fun newArray(size: Int): Array<SeriesPlayerData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
