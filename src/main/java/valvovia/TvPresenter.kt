package valvovia

import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.EpgEvent
import com.zenrorio.phoenix.core.model.api.channels.linearad.AdPositionType
import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity
import com.zenrorio.walle.ContentStatus
import java.time.Instant
import java.util.UUID
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.android.ext.android.get
import org.koin.core.qualifier.TypeQualifier
import valvovia.epg.EpgProvider

/** Names an error of the live player for the user. */
fun interface ErrorMessageProvider {
    fun messageOf(error: Throwable): String
}

/** The live player screen as its presenter reaches it. */
class ActivityViewHolder(val activity: TvStreamingActivity) {
    /**
     * The old picture is covered until the next stream shows its first frame; the player's next
     * stop starts the stream of the channel switched to.
     */
    fun prepareForSwitch() {
        activity.binding.shutterImage.visibility = View.VISIBLE
        activity.presenter.switchPending = true
    }
}

/** What the live player shows: the channel it was opened with and the programme to start from, if any. */
class ContentStore(val mainItem: TvChannel, val pendingItem: MdsProgram?) {
    lateinit var owner: TvPresenter

    fun currentChannel(): TvChannel = owner.playerState.channel

    fun currentProgram(): MdsProgram? = owner.playerState.program

    // What ContentAccessChecker reads and stores: the content, its details and the checks' states.
    val content: TvChannel get() = mainItem
    val detailsFlow = MutableStateFlow<ContentDetails?>(pendingItem)
    fun details(): ContentDetails? = detailsFlow.value
    var purchaseState: PurchaseState = NotCheckedState
    var avodState: AvodState? = null

    // What the older live presenter (PlayerPresenter) keeps here: positions in seconds, the programme
    // loaded next, the mode and the track settings of its menu.
    var artifactIndex: Long = 0L
    var livePosition: Long = 0L
    var seekPosition: Long = 0L
    var loadedContent: MdsProgram? = null
    var playbackMode: valvovia.live.PlaybackMode = valvovia.live.LivePlayback
    var videoQuality = VideoQualitySettings<QualityTrack>()
    var audioTracks = AudioTracksSettings()
    var subtitleTracks = SubtitleSettings()
    val channel: TvChannel? get() = currentChannel()
    fun selectProgram(program: MdsProgram?) = owner.playerState.setProgram(program)
}

/** One watch of the live player; statistics name it by [viewId]. */
class PlaybackSession {
    val viewId: String = UUID.randomUUID().toString()
}

/** The live player's state. Positions are epoch seconds of the stream. */
class LivePlayerState(var channel: TvChannel, program: MdsProgram?) {
    var program: MdsProgram? = program
        private set
    var offerState: OfferState = NoOffer
    var startPosition: Long = program?.let { it.startTime / 1000L } ?: 0L
    var pendingSeek: Long? = null
    var timeShiftState: TimeShiftState = TimeShiftIdle
    var duration: Long = 0L
    var audioTracks: List<MediaTrack> = emptyList()
    var subtitleTracks: List<MediaTrack> = emptyList()
    var adState: AdState? = null
    val livePosition: Long get() = System.currentTimeMillis() / 1000L

    /** The guide event on air, for the blackout rules (the guide's programmes are not such events yet). */
    fun currentEvent(): EpgEvent? = program as? EpgEvent

    fun setProgram(program: MdsProgram?) {
        this.program = program
    }
}

/** The live stream address of a channel; a channel the user may not watch has none. */
class StreamRepository {
    fun streamUrl(channel: TvChannel): String = when (channel.liveOttContentStatus) {
        ContentStatus.CS_UNPAID -> throw PurchaseRequiredError()
        ContentStatus.CS_FORBIDDEN -> throw PurchaseUnavailableError()
        else -> channel.streamUrl ?: throw PurchaseUnavailableError()
    }
}

/** The catch-up stream of a past programme, within the channel's catch-up depth (0: not limited). */
class CatchUpRepository {
    fun catchUpUrl(channel: TvChannel, program: MdsProgram, now: Long = System.currentTimeMillis()): String {
        val url = channel.catchUpUrl
        if (url == null || !plays(channel, program, now)) throw PurchaseUnavailableError()
        return Uri.parse(url).buildUpon()
            .appendQueryParameter("start", (program.startTime / 1000L).toString())
            .appendQueryParameter("end", (program.endTime / 1000L).toString())
            .build().toString()
    }

    companion object {
        /** Whether the channel's catch-up plays [program]: a catch-up stream, not forbidden, within the depth where there is one. */
        fun plays(channel: TvChannel, program: MdsProgram, now: Long): Boolean =
            channel.catchUpUrl != null && channel.catchUpContentStatus != ContentStatus.CS_FORBIDDEN &&
                !(channel.depthInSeconds > 0 && program.startTime < now - channel.depthInSeconds * 1000L)
    }
}

/**
 * The live player's presenter: plays the channel of [dataStore] live, or a programme of it from
 * its start, on [mediaPlayer], and keeps the state the screen shows.
 */
class TvPresenter(
    val viewHolder: ActivityViewHolder,
    val dataStore: ContentStore,
    val mediaPlayer: VideoPlayer,
    private val errorMessages: ErrorMessageProvider,
    private val channelRepository: ChannelLineup,
    val session: PlaybackSession,
    private val drmManager: DrmManager,
    private val epgProvider: EpgProvider,
    private val logger: (Throwable) -> Unit,
    private val userSettings: PlayerSettings,
    private val streamRepository: StreamRepository,
    private val catchUpRepository: CatchUpRepository,
) : PlayerManager {
    val playerState = LivePlayerState(dataStore.mainItem, dataStore.pendingItem)
    val playback = Playback()
    var pendingAdState: AdState? = null
    var switchPending = false
    private var live = dataStore.pendingItem == null
    private var wideScreen = WideScreenState.DEFAULT
    private var started = false

    init {
        dataStore.owner = this
        viewHolder.activity.lifecycleScope.launch {
            mediaPlayer.stateChanges.collect { state ->
                playback.status = when (state) {
                    PlaybackState.BUFFERING -> PlayerStatus.Buffering
                    PlaybackState.READY -> PlayerStatus.Ready
                    PlaybackState.ENDED -> PlayerStatus.Ended
                    PlaybackState.IDLE -> PlayerStatus.Idle
                }
                // The stream's audio tracks and subtitles (its multivariant playlist) go to the screen's settings sheet.
                (mediaPlayer as? AdsPlayer)?.streamTracks?.let { playerState.audioTracks = it.audioTracks; playerState.subtitleTracks = it.subtitles }
                viewHolder.activity.onPlayerStatusChanged(playback.status)
                viewHolder.activity.updatePlayerUi()
            }
        }
        (mediaPlayer as? AdsPlayer)?.let { player ->
            viewHolder.activity.lifecycleScope.launch { player.scteCues.collect { launch { playback.adController.playMidroll(it) } } }
        }
    }

    fun isLive() = live

    fun setLiveMode(live: Boolean) {
        this.live = live
    }

    fun isPlaying() = playback.status == PlayerStatus.Ready && !playback.isPaused()

    fun togglePlayPause() = if (playback.isPaused()) playback.player.play() else {
        playback.player.pause()
        playback.adController.showPauseAd()
    }

    fun goLive() {
        setLiveMode(true)
        playerState.startPosition = 0L
        playerState.pendingSeek = null
        playback.player.prepareStream(true)
        viewHolder.activity.updatePlayerUi()
    }

    fun startPlayback() {
        started = true
        playback.player.prepareStream(true)
        playback.progressTracker.restart()
    }

    /** No stream plays: none was started, or it ended or was stopped. */
    fun isPlaybackStopped() = !started || playback.status == PlayerStatus.Idle || playback.status == PlayerStatus.Ended

    fun stopPlayback() = stop()

    fun playerState() = playerState

    fun scaleState() = ScaleState(mediaPlayer.scaleMode == SurfaceScaleMode.SurfaceFitScreenWithCrop)

    fun selectQuality(quality: Int?) = mediaPlayer.selectQuality(quality)

    override fun play() = playback.player.play()

    override fun stop() = playback.player.stop()

    /** The first resume starts the stream; later ones go on playing it. */
    override fun resume() = if (started) playback.player.play() else startPlayback()

    override fun onStop() = playback.player.pause()

    override fun onDestroy() {
        mediaPlayer.stop()
        playback.progressTracker.job?.cancel()
        epgProvider.release()
    }

    override fun getPlayerSettings() = wideScreen

    override fun setPlayerSettings(playerSetting: WideScreenState) {
        wideScreen = playerSetting
    }

    /** The programme the channel shows now, from its guide, when no programme was chosen. */
    private suspend fun loadCurrentProgram(channel: TvChannel) {
        val now = System.currentTimeMillis()
        val current = epgProvider.getEpg(channel.id, 6.hours, 6.hours).firstOrNull { it.startTime <= now && now < it.endTime }
        if (live && playerState.channel.id == channel.id) {
            playerState.setProgram(current)
            // The screen (its overlay's title and timeline) hears the programme on air.
            viewHolder.activity.updatePlayerUi()
        }
    }

    /** Playing, paused, failed and buffering, as the stream and the user left it. */
    inner class Playback {
        var status = PlayerStatus.Idle
        var error: Throwable? = null
        private var paused = false
        val player = Player()
        val progressTracker = ProgressTracker()
        val adController = AdController()

        fun isPaused() = paused
        fun isError() = error != null
        fun isBuffering() = status == PlayerStatus.Buffering

        /** The player's commands on the current channel or programme. */
        inner class Player {
            // The screen (its overlay's play/pause) hears each play and pause.
            fun play() {
                paused = false
                adController.hidePauseAd()
                mediaPlayer.play()
                viewHolder.activity.updatePlayerUi()
            }

            fun pause() {
                paused = true
                mediaPlayer.pause()
                viewHolder.activity.updatePlayerUi()
            }

            fun stop() {
                mediaPlayer.stop()
                if (switchPending) prepareStream(true)
            }

            fun reload() = prepareStream(true)

            fun seekTo(positionMs: Long) = mediaPlayer.seekTo(positionMs - (playerState.program?.startTime ?: 0L))

            fun skipAd() {
                pendingAdState = null
                playerState.adState = null
            }

            /**
             * Asks for the stream of the channel (live) or of its programme (catch-up) and hands it to the player; a
             * stream that cannot be had becomes the playback's error.
             */
            fun prepareStream(playWhenReady: Boolean) {
                // A channel handed on without its stream (e.g. by id) is looked up in the line-up.
                val channel = playerState.channel.takeIf { it.streamUrl != null }
                    ?: channelRepository.findChannel(playerState.channel.id) ?: playerState.channel
                val program = playerState.program
                error = null
                switchPending = false
                val url = try {
                    if (live || program == null) streamRepository.streamUrl(channel) else catchUpRepository.catchUpUrl(channel, program)
                } catch (e: Exception) {
                    logger(e)
                    error = e
                    viewHolder.activity.handlePlaybackError(PlaybackError(e, TextErrorMessage(errorMessages.messageOf(e))))
                    viewHolder.activity.updatePlayerUi()
                    return
                }
                status = PlayerStatus.Buffering
                mediaPlayer.prepare(url)
                viewHolder.activity.channelAnalytics.run {
                    cancelTimer()
                    onWatchRestarted(channel, program, live, playerState.startPosition)
                    startTimer(program, channel, live)
                }
                if (playWhenReady) play()
                adController.loadChannelAds(channel)
                if (live) viewHolder.activity.lifecycleScope.launch { runCatching { loadCurrentProgram(channel) }.onFailure(logger) }
                viewHolder.activity.updatePlayerUi()
            }
        }

        /**
         * The stream's position, read again after a jump; then each second a programme that plays from the
         * archive moves on, and the screen hears the position (its overlay's timeline and time left).
         */
        inner class ProgressTracker {
            var job: Job? = null

            fun restart() {
                playerState.duration = playerState.program?.let { (it.endTime - it.startTime) / 1000L } ?: 0L
                job?.cancel()
                job = viewHolder.activity.lifecycleScope.launch {
                    while (true) {
                        delay(1000L)
                        if (!live && isPlaying()) playerState.startPosition += 1
                        viewHolder.activity.updatePlayerUi()
                    }
                }
            }
        }

        /** The channel's ads: its midrolls in the stream's SCTE-35 breaks, its pause ad while the user pauses. */
        inner class AdController {
            private val adsManager get() = (mediaPlayer as? AdsPlayer)?.controller?.adsSdkManager
            private val playedCues = HashSet<Scte35Cue>()
            private var adsChannelId: String? = null
            private var adsLoad: Job? = null
            private var pauseAd: Job? = null

            fun reset() {
                pendingAdState = null
                playerState.adState = null
            }

            /** Asks once per channel for its advertisement info. */
            fun loadChannelAds(channel: TvChannel) {
                val ads = adsManager ?: return
                if (channel.id == adsChannelId) return
                adsChannelId = channel.id
                val api = viewHolder.activity.get<ServiceProvider>(TypeQualifier(AdvertisementApi::class)).get() as AdvertisementApi
                adsLoad = viewHolder.activity.lifecycleScope.launch { ads.loadChannelAds(api, channel.id) }
            }

            /**
             * The midrolls of the cue's UPID play from the break's start, within its end, one after another
             * on the player; then the stream again. A break already over, or played, is skipped.
             */
            suspend fun playMidroll(cue: Scte35Cue) {
                val ads = adsManager ?: return
                adsLoad?.join()
                val urls = ads.adUrls(AdPositionType.Midroll, cue.uniqueProgramId)
                if (!live || urls.isEmpty() || !playedCues.add(cue) || !Instant.now().isBefore(cue.endDate)) return
                delay(java.time.Duration.between(Instant.now(), cue.startDate).toMillis())
                ads.loadAds(LoadPrerollsInfo(urls))
                coroutineScope {
                    val shown = launch { ads.currentVastSource.filterIsInstance<VastSource>().collect { mediaPlayer.prepare(it.mediaUrl); mediaPlayer.play() } }
                    withTimeoutOrNull(java.time.Duration.between(Instant.now(), cue.endDate).toMillis()) { ads.startPlayback() }
                    shown.cancel()
                }
                ads.abortPlayingAds()
                player.prepareStream(!paused)
            }

            /** The channel's pause ad shows on the player while the user pauses. */
            fun showPauseAd() {
                val ads = adsManager ?: return
                val urls = ads.adUrls(AdPositionType.Pauseroll)
                if (urls.isEmpty()) return
                pauseAd = viewHolder.activity.lifecycleScope.launch {
                    ads.loadAds(LoadPrerollsInfo(urls))
                    ads.currentVastSource.filterIsInstance<VastSource>().collect { mediaPlayer.prepare(it.mediaUrl) }
                }
            }

            /** Playing again takes the pause ad away and puts the stream back. */
            fun hidePauseAd() {
                val job = pauseAd ?: return
                pauseAd = null
                job.cancel()
                adsManager?.currentVastSource?.value = null
                player.prepareStream(false)
                if (!live && playerState.program != null && error == null) player.seekTo(playerState.startPosition * 1000L)
            }
        }
    }
}
