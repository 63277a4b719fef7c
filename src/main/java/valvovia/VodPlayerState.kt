/*
 * Snapshot of video-on-demand playback in which only progressInSeconds is mutable, so the position
 * can move without copying the state. The PlayerData getters read straight from its fields. The
 * generic source, payload, meta and request slots carry the audio track, quality, subtitle and
 * wide-screen settings.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.vod.StreamTimestampResp as PlaybackTimestamp
import com.zenrorio.phoenix.core.model.ui.synthetic.EditablePlayerData as VideoPlayerData

data class VodPlayerState(
    val isPaused: Boolean,
    val isPlaying: Boolean,
    var progressInSeconds: Long,
    val isError: Boolean,
    val lastError: Throwable?,
    val isAd: Boolean,
    override val isAdMuted: Boolean,
    val wideScreenState: WideScreenState,
    val qualitySettings: VideoQualitySettings<VideoQuality>,
    val audioTracksSettings: AudioTracksSettings,
    val subtitleSettings: SubtitleSettings,
    val name: String,
    val age: Int?,
    val hasSmokingScenes: Boolean,
    val metadataId: String,
    val contentId: String?,
    val videoEvent: VideoPlayerData,
    val currentTimestamp: PlaybackTimestamp?
) : PlayerData() {

    /**
     * Playback position.
     */
    override fun getTimestamp(): Long = progressInSeconds

    /**
     * Check if state has error.
     */
    override fun hasError(): Boolean = isError

    /**
     * Last error.
     */
    override fun getError(): Throwable? = lastError

    override fun getSource(): AudioTracksSettings = audioTracksSettings

    override fun getPayload(): VideoQualitySettings<VideoQuality> = qualitySettings

    override fun getMeta(): SubtitleSettings = subtitleSettings

    override fun getRequest(): WideScreenState = wideScreenState

    /**
     * Usable only when no ad plays and no error is flagged, so isAd=false with isError=true gives
     * false. The isError flag alone decides this, and lastError is not checked.
     */
    override fun isUsable(): Boolean = !isAd && !isError

    /** An ad plays: its pause and play are not the content's (the R8 FragmentActionHandler's case 7). */
    val isReportingSuppressed: Boolean get() = isAd

}
