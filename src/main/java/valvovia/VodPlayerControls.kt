package valvovia

import androidx.lifecycle.lifecycleScope
import androidx.media3.common.PlaybackException
import com.zenrorio.phoenix.core.model.ui.synthetic.EditablePlayerData
import com.zenrorio.phoenix.ui.screen.details.BaseDetailsActivity
import com.zenrorio.videoplayer.core.PlayerException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** What the film player plays: the film or episode (or a trailer), from [position] seconds, and the prerolls of [adsUrl]. */
class PlayerParams(val videoData: EditablePlayerData, var position: Long, val isTrailer: Boolean, var adsUrl: String?)

/** The film and episode player screens, as their manager reaches them. */
interface ContentPlayerScreen {
    /** The parental PIN flow the content comes from. */
    val pinPopupType: PinScreenFlow
    /** The content's position (seconds), each second while it plays. */
    fun onProgress(playPosition: Long)
    /** The content started playing. */
    fun sendTrailerEvent()
}

/**
 * The film player's manager (the base's PlayerManager): content of 18+ waits for the parental PIN;
 * then the prerolls of the film's ads address play through the screen's ad manager, one after
 * another, and then the film from where watching stopped. While the film plays its position goes to
 * the screen each second ([ContentPlayerScreen.onProgress]). The episode player uses it too. As the
 * first commit's film player does, it is the screen's [PlayerControls].
 */
class VodPlayerControls(
    val host: BaseDetailsActivity,
    private val screen: ContentPlayerScreen,
    val params: PlayerParams,
    val adapter: VideoPlayer,
    private val errorMapper: PlaybackErrorMapper,
    private val adsManager: AdsSdkManager,
) : PlayerManager, PlayerControls {
    val engine = Engine()
    var pinVerified = false
    private var started = false
    private var wideScreen = WideScreenState.DEFAULT
    private var job: Job? = null

    fun hasError() = engine.error != null

    fun getScaleMode() = ScaleState(adapter.scaleMode == SurfaceScaleMode.SurfaceFitScreenWithCrop)

    /** Plays from the start again: the PIN was entered or the user agreed to watch on mobile data. */
    fun restartPlayback() {
        adsManager.reset()
        startPlayback()
    }

    fun startPlayback() {
        started = true
        job?.cancel()
        // Coming from the PIN screens (a PIN just set or reset), the film plays at once.
        if ((params.videoData.ageRating ?: 0) >= ADULT_AGE && !pinVerified && screen.pinPopupType == PinScreenFlow.None) {
            host.showParentPinDialogs(false)
            return
        }
        job = host.lifecycleScope.launch {
            val adsUrl = params.adsUrl
            if (adsUrl != null && !params.isTrailer) {
                adsManager.loadAds(LoadPrerollsInfo(listOf(adsUrl)))
                val ads = launch { adsManager.currentVastSource.filterIsInstance<VastSource>().collect { engine.player.prepare(it.mediaUrl) } }
                adsManager.startPlayback()
                ads.cancel()
            }
            engine.player.prepare(params.videoData.playbackUrl())
            adapter.seekTo(params.position * 1000L)
            screen.sendTrailerEvent()
            while (true) {
                delay(1000L)
                if (!engine.isPaused() && !engine.isBuffering() && !hasError()) params.position += 1
                screen.onProgress(params.position)
            }
        }
    }

    override fun play() = engine.player.play()

    override fun pause() = engine.player.pause()

    override fun stop() = engine.player.stop()

    override fun prepare() = startPlayback()

    override fun seekTo(j: Long) {
        params.position = j
        engine.player.seekTo(j)
    }

    /** Drops the ads and the started playback: the next resume starts it again. */
    override fun reset() {
        job?.cancel()
        adsManager.reset()
        started = false
    }

    override fun release() = onDestroy()

    /**
     * The player failed: the screen's state shows the error until the next prepare, and the error
     * as the error view shows it goes to the screen's [PlayerErrorViewModel] (ExoPlayer's failure as
     * an ExoPlayerException of its code name, as the first commit's player made it).
     */
    override fun onPlayerError(th: Throwable) {
        engine.error = th
        val error = if (th is PlaybackException) PlayerException.ExoPlayerException(th.errorCodeName, th.message, "${th.message}, error code = ${th.errorCodeName}", th) else th
        host.getViewModel<PlayerErrorViewModel>().post(errorMapper.mapError(ConnectivityMonitor.currentState(), error))
    }

    /** The first resume starts the film; later ones go on playing it. */
    override fun resume() = if (started) engine.player.play() else startPlayback()

    override fun onStop() = engine.player.pause()

    override fun onDestroy() {
        job?.cancel()
        adsManager.reset()
        adapter.stop()
    }

    override fun getPlayerSettings() = wideScreen

    override fun setPlayerSettings(playerSetting: WideScreenState) {
        wideScreen = playerSetting
    }

    /** The player's state as the user left it: paused, failed or waiting for data. */
    inner class Engine {
        var error: Throwable? = null
        private var paused = false
        val player = Player()

        fun isPaused() = paused
        fun isBuffering() = host.binding.progressBar.visibility == android.view.View.VISIBLE

        inner class Player {
            fun prepare(url: String) {
                error = null
                adapter.prepare(url)
                if (!paused) adapter.play()
            }

            fun play() {
                paused = false
                adapter.play()
            }

            fun pause() {
                paused = true
                adapter.pause()
            }

            fun stop() = adapter.stop()

            fun seekTo(positionSeconds: Long) = adapter.seekTo(positionSeconds * 1000L)

            fun reload() = restartPlayback()

            /** Skips the prerolls: the film starts. */
            fun skip() {
                adsManager.abortPlayingAds()
                adsManager.currentVastSource.value = null
            }
        }
    }

    companion object {
        const val ADULT_AGE = 18
    }
}

/** The preroll VAST of ad-funded content (avod) on the ad server, relative to the Mds address; other content has none. */
fun adsUrlOf(actions: TargetActionMetaData): String? =
    if (ContentTier.Avod in actions.actions) "/ads/vast/${actions.contentId}.xml" else null
