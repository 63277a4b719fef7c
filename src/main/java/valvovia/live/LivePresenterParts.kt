package valvovia.live

import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity
import valvovia.AnalyticsTracker
import valvovia.ContentAccessChecker
import valvovia.ContentStore
import valvovia.MdsProgram
import valvovia.PlaybackState
import valvovia.Player2
import valvovia.PlayerPresenter
import valvovia.ProgramRestrictions

/*
 * The live player's older presenter (valvovia.PlayerPresenter) and the state machine it drives,
 * written from its calls (the first commit has none of these). In a package of their own:
 * InitialState, ContentLoader and SeekChangeAdapter are names of other classes in valvovia.
 */

/** The settings the presenter's loaders read. */
interface SettingsStore

/** Where the presenter's resume requests go. */
interface SharedFlowEmitter

/** The programme requests in flight; a reset to live forgets them. */
class RequestTracker {
    val pending = LinkedHashSet<String>()
    fun clear() = pending.clear()
}

class ProgramLoader(val contentStore: ContentStore, val settingsStore: SettingsStore, val tracker: RequestTracker)

/** The presenter's callbacks ([kind] is which of its listeners this is). */
class PresenterCallbacks(val presenter: Any, val kind: Int) {
    var restrictions: ProgramRestrictions? = null

    /** A blocked programme stops the picture. */
    fun onContentBlocked() = (presenter as PlayerPresenter).pausePlayback()

    fun onRestrictionsChanged(restrictions: ProgramRestrictions) {
        this.restrictions = restrictions
        ((presenter as PlayerPresenter).view.host as TvStreamingActivity).updatePlayerUi()
    }
}

class PresenterActions(val presenter: Any, val kind: Int)

class ResumeHandler(val resumeManager: SharedFlowEmitter)

class AutofillTarget(val contentStore: ContentStore, val settingsStore: SettingsStore, val analyticsTracker: AnalyticsTracker)

class SettingsObserver(val contentStore: ContentStore, val settingsStore: SettingsStore)

/** Tells the presenter's screen that the position or the programme changed (its seek bar). */
class SeekChangeAdapter(val presenter: Any) {
    fun notifyChanged() = ((presenter as PlayerPresenter).view.host as TvStreamingActivity).updatePlayerUi()
}

/** Watches the store's programme; [listener] leads back to the LoggerHost that owns it. */
class ProgramWatcher(val contentStore: ContentStore) {
    var listener: WatcherLink? = null
}

class WatcherLink(val owner: Any)

/** A programme's restrictions as they reach the state. */
data class RestrictionUpdate(val restrictions: ProgramRestrictions, val program: MdsProgram)

/** The playback mode of the store; live is the channel's own stream. */
interface PlaybackMode

object LivePlayback : PlaybackMode

/** A press on play, for the player's statistics. */
class PlayStartedEvent

/** The live presenter's controller: its parts and the [state] playback is in. */
class LoggerHost(
    val contentStore: ContentStore,
    val loader: ProgramLoader,
    val callbacks: PresenterCallbacks,
    val actions: PresenterActions,
    val resumeHandler: ResumeHandler,
    val player: Player2,
    val reporter: ContentAccessChecker,
    val autofill: AutofillTarget,
    val programWatcher: ProgramWatcher,
    val settingsObserver: SettingsObserver,
    val seekAdapter: SeekChangeAdapter,
    val analyticsTracker: AnalyticsTracker,
) {
    var state: LiveState = InitialState(this, 1)
    var paused = false
    var released = false
    var restriction: RestrictionUpdate? = null
    val store: RequestTracker get() = loader.tracker

    init {
        programWatcher.listener = WatcherLink(this)
    }

    /** The player's state the current [state] stands for. */
    val playerState: PlaybackState
        get() = when (state) {
            is StartingState, is BufferingState, is SeekingState, is SwitchingState -> PlaybackState.BUFFERING
            is ContentLoader -> PlaybackState.READY
            else -> PlaybackState.IDLE
        }

    fun isPlaying(): Boolean = !paused && playerState == PlaybackState.READY

    fun isPaused(): Boolean = paused

    /** The channel keeps a past window (its depth) to rewind into. */
    fun hasTimeShift(): Boolean = contentStore.content.depthInSeconds > 0
}

/** A state of [LoggerHost]: each call moves the host to the state it leads to. */
abstract class LiveState(val host: LoggerHost) {
    open fun onStart() {
        host.paused = false
        host.state = StartingState(host)
    }

    open fun onResume() {
        host.paused = false
        host.state = BufferingState(host)
    }

    open fun onPause() {
        host.paused = true
    }

    open fun pause() = onPause()

    open fun onStop() {
        host.paused = true
        host.state = InitialState(host, 1)
    }

    open fun release() {
        host.released = true
    }

    /** Back to live ([toLive]) or to the programme on air. */
    open fun reset(toLive: Boolean) {
        host.state = if (toLive) ContentLoader(host) else SwitchingState(host)
    }

    open fun onProgramChanged() {
        host.state = SwitchingState(host)
    }

    open fun onRestrictionChanged(update: RestrictionUpdate) {
        host.restriction = update
    }
}

/** Before playback; [kind] 0 when the screen opened on a programme, 1 on the live stream. */
class InitialState(host: LoggerHost, val kind: Int) : LiveState(host)

/** Playing the channel live. */
class ContentLoader(host: LoggerHost) : LiveState(host)

class StartingState(host: LoggerHost) : LiveState(host)

class BufferingState(host: LoggerHost) : LiveState(host)

class SeekingState(host: LoggerHost) : LiveState(host)

class SwitchingState(host: LoggerHost) : LiveState(host)
