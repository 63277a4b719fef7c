package valvovia

/**
 * progressInSeconds is the only var, so timestamp follows in-place updates; being a constructor
 * property, it also changes equals and hashCode.
 */
data class VodPlayerState(
    val isPaused: Boolean,
    val isPlaying: Boolean,
    var progressInSeconds: Long,
    val isError: Boolean,
    val lastError: Throwable?,
    val isAd: Boolean,
    val isAdMuted: Boolean,
    val wideScreenState: WideScreenState,
    val qualitySettings: VideoQualitySettings,
    val audioTracksSettings: AudioTracksSettings,
    val subtitleSettings: SubtitleSettings,
    val name: String,
    val age: Int?,
    val hasSmokingScenes: Boolean,
    val metadataId: String,
    val contentId: String?,
    val videoEvent: VideoPlayerData,
    val currentTimestamp: PlaybackTimestamp?
) : ResultState() {

    override val isCompleted: Boolean get() = isAdMuted

    /**
     * Playback position.
     */
    override val timestamp: Long get() = progressInSeconds

    /**
     * Check if state has error.
     */
    override val hasError: Boolean get() = isError

    /**
     * Last error.
     */
    override val error: Throwable? get() = lastError

    /**
     * ResultState slots carry player settings: source is audio tracks, payload quality, meta
     * subtitles, request wide-screen state.
     */
    override val source: AudioTracksSettings get() = audioTracksSettings

    override val payload: VideoQualitySettings get() = qualitySettings

    override val meta: SubtitleSettings get() = subtitleSettings

    override val request: WideScreenState get() = wideScreenState

}
