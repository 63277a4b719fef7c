/*
 * Drives a series player screen. Track, quality, subtitle and audio choices are stored in
 * playerState, and the activity's player menu is refreshed after most changes. Play, pause, stop
 * and release go to the player held by playerHolder. rewind records progress and moves the chapter
 * tracker. Low-speed errors show a banner and are reported. Many methods cast player to PlayerImpl
 * or BasePlayer and view.target to SeriesPlayerActivity, so those concrete types are required.
 */
package valvovia

import com.zenrorio.phoenix.ui.screen.player.series.SeriesPlayerActivity
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.videoplayer.core.PlayerStates
import java.util.Objects

class SeriesPlayerPresenter(
    val view: PlayerCallbackHolder,
    val playerState: SeriesPlayerParams,
    val player: Player2,
    val settings: PlaybackErrorMapper,
    val mediaSource: ErrorMapper,
    contentAccess: ContentAccessInteractor,
    eventListener: TouchModelFlow,
    apiService: ApiService,
    contentInfo: ParentPinStore,
    analytics: AnalyticsTracker
) : PlayerControls2 {

    /**
     * Copy of the quality settings, set only after a non-empty quality list arrives;
     * setPlaybackListener changes it only once it exists.
     */
    var pendingPlayerState: VideoQualitySettings<QualityTrack>? = null

    val adListener: PlayerSession = PlayerSession(this, 0)

    val seekController: ChapterMarkerParser = ChapterMarkerParser(
        this::isAd,
        this::rewind,
        PresenterCallback(this, 0)
    )

    /**
     * play, pause, stop, release and isAd all use this holder's player rather than the player
     * field directly.
     */
    val playerHolder: SeriesPlayerState = SeriesPlayerState(
        PlayerSettingsAdapter(playerState, ChapterCache()),
        PlayerCallbackHolder(this),
        DelegateAdapter(this),
        FlowPipeline(eventListener),
        player,
        PlaybackMonitor(
            apiService,
            mediaSource,
            playerState,
            contentInfo
        ),
        AppHelper(26),
        SubscriptionChecker(playerState, contentAccess),
        analytics,
    )

    override fun setSubtitles(list: List<QualityTrack>) {

        // Replaces the quality list and reads auto mode from the player at this moment.
        playerState.qualitySettings = VideoQualitySettings(
            list,
            isAutoMode = (player as PlayerImpl).isAutoQuality()
        )

        // An empty list leaves the pending copy as it was, either the last non-empty settings or
        // null.
        if (list.isNotEmpty()) {
            pendingPlayerState = playerState.qualitySettings
        }

    }

    override fun setTracks(list: List<SubtitleTrack>) {
        playerState.subtitleSettings = SubtitleSettings(list)

        (view.target as SeriesPlayerActivity).refreshPlayerMenu(false)
    }

    override fun setPlaybackListener(quality: QualityTrack?) {

        val isAutoQuality = (player as PlayerImpl).isAutoQuality()

        playerState.qualitySettings =
            playerState.qualitySettings.copy(
                currentQuality = quality,
                isAutoMode = isAutoQuality
            )

        // Changes the pending copy only if it exists and either a quality or auto mode is present;
        // a null quality with auto off leaves it untouched.
        if (quality != null || isAutoQuality) {
            pendingPlayerState = pendingPlayerState?.copy(
                currentQuality = quality,
                isAutoMode = isAutoQuality
            )
        }

        (view.target as SeriesPlayerActivity).refreshPlayerMenu(false)
    }

    fun updateQuality(quality: QualityTrack?) {

        val adPlaying = isAd()

        val exoHolder = playerHolder

        // Playback is resumed after the switch only if it was running
        val resumePlayback = !adPlaying && PlayerStates.isPlaying(exoHolder.playbackState)

        val abstractPlayer = player

        // A null quality resets the player's playback mode; otherwise the given track becomes the
        // preferred quality.
        if (quality == null) {
            (abstractPlayer as PlayerImpl).resetPlaybackMode()
        } else {
            (abstractPlayer as PlayerImpl).setPreferredQuality(quality)
        }

        if (resumePlayback) {
            exoHolder.player.play()
        }
    }

    override fun getPlayerSettings(): WideScreenState {
        return WideScreenState((player as BasePlayer).isCropEnabled)
    }

    override fun setSubtitleListener(track: AudioTrackInfo) {
        playerState.audioTracksSettings =
            AudioTracksSettings.withSelectedTrack(
                playerState.audioTracksSettings,
                track
            )

        (view.target as SeriesPlayerActivity).refreshPlayerMenu(false)
    }

    override fun releasePlayer() {
        playerHolder.player.releasePlayer()
    }

    override fun getPlaybackState(): PlayerSession {
        return adListener
    }

    override fun getCurrentItem(): MediaItem {
        return (player as PlayerImpl).adsManagerHolder.currentItem
    }

    override fun stop() {
        playerHolder.player.stop()
    }

    override fun onDestroy() {
        playerHolder.player.release()
    }

    override fun pause() {
        playerHolder.player.pause()
    }

    override fun seekToStart() {
    }

    override fun play() {
        playerHolder.player.play()
    }

    override fun rewind(position: Long) {

        // Progress is saved and the menu refreshed even when skipCondition returns true and
        // chapter tracking is skipped.
        playerState.progress = position
        (view.target as SeriesPlayerActivity).refreshPlayerMenu(false)

        val seekController = seekController
        if (!(seekController.skipCondition.invoke() as Boolean)) {
            val tracker = seekController.buffer
            // First chapter whose range contains the position
            val chapter = tracker.markers.firstOrNull {
                val start = it.startPosition()
                // Ranges are half-open: with chapters 0–10000 and 10000–20000, position 10000
                // picks the second and 20000 matches none.
                position < it.endPosition() && start <= position
            }
            if (chapter != tracker.current) {
                // When no chapter matches but one was current, the tracker is reset and the change
                // callback is skipped.
                if (chapter == null) {
                    tracker.reset()
                    return
                }
                Objects.toString(chapter)
                tracker.current = chapter
                // Fires only on an actual change, so repeated seeks inside one chapter do not
                // repeat it.
                tracker.onChapterChanged.invoke(chapter)
            }
        }
    }

    override fun setPlayerSettings(state: WideScreenState) {
        // Wide screen crops the picture to fill the surface; otherwise the whole frame is fitted.
        val surfaceType = when (state.isWideScreen) {
            true -> SurfaceType.SurfaceFitScreenWithCrop
            false -> SurfaceType.SurfaceBestFit
        }

        (player as BasePlayer).setVideoRatio(surfaceType)
        (view.target as SeriesPlayerActivity).refreshPlayerMenu(false)
    }

    override fun setMuted(showDefaultMessage: Boolean) {
        val activity = view.target as SeriesPlayerActivity
        val message = activity.getString(
            when (showDefaultMessage) {
                true -> R.string.low_speed_player_error
                false -> R.string.low_speed_alter_player_error
            }
        )

        activity.bannerViewModel.value.bannerState.value = BannerState(true, message)

        val quality = (activity.currentPlayer() as PlayerImpl).currentQuality()
        val reporter = activity.errorReporter()
        val playerEvent = activity.playerEvent
        val contentId = playerEvent.contentId
        val contentTitle = playerEvent.seriesName
        val isAutoQuality = (activity.currentPlayer() as PlayerImpl).isAutoQuality()
        val bitrate = quality?.bitrate
        // A label is built only when the current quality has a resolution; with no quality, both
        // bitrate and label are null.
        val qualityLabel = quality
            ?.takeIf { it.resolution != null }
            ?.let { TextResolver.resolve(QualityLabels.fromQuality(it), activity) }

        reporter.reportLowSpeedError(contentId, contentTitle, message, isAutoQuality, bitrate, qualityLabel)
    }

    override fun hideControls() {
        val activity = view.target as SeriesPlayerActivity
        // A BannerState built without arguments replaces the low-speed banner that setMuted shows.
        activity.bannerViewModel.value.bannerState.value = BannerState()
    }

    fun isAd(): Boolean {
        val playerHolder = playerHolder

        // Returns true exactly when the held player is a SubtitleController; updateQuality uses
        // this to skip resuming playback.
        return playerHolder.player is SubtitleController
    }

    override fun setAudioTracks(list: List<AudioTrackInfo>) {
        playerState.audioTracksSettings = AudioTracksSettings(list)
        (view.target as SeriesPlayerActivity).refreshPlayerMenu(false)
    }

    override fun setErrorListener(track: SubtitleTrack) {
        playerState.subtitleSettings = SubtitleSettings.withSelectedSubtitle(
            playerState.subtitleSettings, track
        )

        (view.target as SeriesPlayerActivity).refreshPlayerMenu(false)
    }
}
