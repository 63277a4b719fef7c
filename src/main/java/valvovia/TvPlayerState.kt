/*
 * Holds a snapshot of the TV player's playback, ad, track and channel state, and exposes its
 * fields through PlayerData's generic accessors. The error, payload, source, timestamp, request
 * and meta accessors map to lastError, the quality, audio track, progress, wide-screen and
 * subtitle fields.
 */
package valvovia

data class TvPlayerState(
    val isPaused: Boolean,
    val isPlaying: Boolean,
    val progressInSeconds: Long,
    val isError: Boolean,
    val lastError: Throwable?,
    val isAd: Boolean,
    override val isAdMuted: Boolean,
    val wideScreenState: WideScreenState,
    val qualitySettings: VideoQualitySettings<VideoQuality>,
    val audioTracksSettings: AudioTracksSettings,
    val subtitleSettings: SubtitleSettings,
    val isLive: Boolean,
    val isAdvertDisableVisible: Boolean,
    val liveProgressInSeconds: Long,
    val archiveProgressInSeconds: Long,
    val channel: TvChannel,
    val currentEpg: MdsProgram?,
    val purchaseState: PurchaseState?
) : PlayerData() {

    override fun getError(): Throwable? {
        return this.lastError
    }

    override fun getPayload(): VideoQualitySettings<VideoQuality> {
        return this.qualitySettings
    }

    override fun getSource(): AudioTracksSettings {
        return this.audioTracksSettings
    }

    /**
     * The timestamp is progressInSeconds, not the live or archive progress.
     */
    override fun getTimestamp(): Long {
        return this.progressInSeconds
    }

    override fun getRequest(): WideScreenState {
        return this.wideScreenState
    }

    override fun getMeta(): SubtitleSettings {
        return this.subtitleSettings
    }

    override fun hasError(): Boolean {
        return this.isError
    }

    /** The controls' settings (and seeking) work while no ad plays and the player has no error. */
    fun canSeek(): Boolean = !isAd && !isError

    /**
     * Usability matches canSeek exactly, so it is false during an ad even when there is no error.
     */
    override fun isUsable(): Boolean = canSeek()
}
