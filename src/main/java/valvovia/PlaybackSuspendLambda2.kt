/*
 * Dispatches one suspend call to one of six bodies, chosen by an integer type fixed at
 * construction: ad-break handling, DRM state loading, info refresh, season-selection following,
 * remote command forwarding and stream start. The secondary constructors fix the type for bodies
 * 1, 3, 4 and 5 and put their main object in source. Types 0 and 2 are reachable only through the
 * constructor that takes the type explicitly. The invoke argument is cast to Boolean for types 0,
 * 2 and 3 and ignored otherwise.
 */
package valvovia

import android.view.View
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesNavigationFragment
import java.util.Objects
import java.util.concurrent.CancellationException

/**
 * Suspend block shared by several screens; [type] selects which body runs.
 */
class PlaybackSuspendLambda2 private constructor(
    private val type: Int,
    private val target: Any?,
    private val source: Any?,
    private val enabled: Boolean
) : suspend (Any?) -> Unit {

    /**
     * Type 4: the command goes in target and the handler in source, and enabled is later passed to
     * the handler's update call.
     */
    constructor(command: RemoteCommand, handler: RemoteCommandHandler, enabled: Boolean) :
        this(4, command, handler, enabled)

    /**
     * Caller picks the type, and enabled is always false. Type 0 expects an AdsPlayerAdapter in
     * target and an AdBreak in source, and type 2 expects a LicenseRefresher in source.
     */
    constructor(target: Any?, source: Any?, type: Int) : this(type, target, source, false)

    constructor(fragment: SeriesNavigationFragment) : this(3, null, fragment, false)

    /**
     * Type 5; enabled is forwarded to streamLoader.load.
     */
    constructor(session: StreamingSession, enabled: Boolean) : this(5, null, session, enabled)

    /**
     * Type 1; enabled chooses between InfoLoader.refresh (true) and infoLoader.load (false).
     */
    constructor(enabled: Boolean, loader: DrmStateLoader) : this(1, null, loader, enabled)

    override suspend fun invoke(value: Any?) {
        // Any type outside 0 to 4 falls through to startStream, so a wrong type number fails only
        // at the cast inside that body.
        when (type) {
            0 -> handleAdBreak(value as Boolean)
            1 -> loadDrmState()
            2 -> refreshInfo(value as Boolean)
            3 -> followSeasonSelection(value as Boolean)
            4 -> runCommand()
            else -> startStream()
        }
    }

    private suspend fun handleAdBreak(active: Boolean) {
        val adBreak = source as AdBreak
        val adapter = target as AdsPlayerAdapter
        if (!active) {
            return
        }
        if (adapter.discardPendingAdBreak) {
            // The flag is cleared before discarding, so it affects a single ad break, and the next
            // active signal collects state normally.
            adapter.discardPendingAdBreak = false
            Logger.debug(AdsPlayerAdapter.TAG, "Discarding ad break immediately")
            adapter.discardAdBreak(adBreak)
            return
        }
        // Collecting the ad break state does not return.
        adapter.adBreakState.collect(StateCollector(adBreak, 7))
    }

    private suspend fun loadDrmState() {
        val loader = source as DrmStateLoader
        val drmManager = loader.drmManager
        val state = loader.state
        val infoLoader = loader.infoLoader
        val result: Result<PlaybackPosition?> = try {
            Result.success(if (enabled) InfoLoader.refresh(infoLoader) else infoLoader.load())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        if (result.isSuccess) {
            val info = result.getOrNull()
            val drmId = if (drmManager.isEnabled()) DrmManager.getDeviceId() else ""
            val title = info?.title
            val description = info?.description
            val status = info?.status
            // A null info gives MissingStatus, a non-empty status gives TextStatus, and a null or
            // "" status gives EmptyStatus.
            val licenseStatus = if (info == null) {
                MissingStatus
            } else if (!status.isNullOrEmpty()) {
                TextStatus(status)
            } else {
                EmptyStatus
            }
            // Both the success and failure paths call compareAndUpdate with null as the expected
            // value.
            state.compareAndUpdate(
                null,
                DrmState(drmId = drmId, title = title, description = description, status = licenseStatus)
            )
        }
        // A Result is either success or failure, so exactly one of the two updates runs; on
        // failure only drmId is set, and every other field keeps its default.
        if (result.exceptionOrNull() != null) {
            val drmId = if (drmManager.isEnabled()) DrmManager.getDeviceId() else ""
            state.compareAndUpdate(null, DrmState(drmId = drmId))
        }
    }

    private suspend fun refreshInfo(active: Boolean) {
        val infoLoader = (source as LicenseRefresher).infoLoader
        // When inactive, children of the loader's scope are cancelled and current is cleared, and
        // no refresh is attempted.
        if (!active) {
            JobHelpers.cancelChildren(infoLoader.scope.context)
            infoLoader.current.set(null)
            return
        }
        // Non-cancellation failures are caught and not rethrown, so a failed refresh ends this
        // call normally.
        val result: Result<PlaybackPosition?> = try {
            Result.success(InfoLoader.refresh(infoLoader))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        if (result.exceptionOrNull() != null) {
            // Left over from stripped failure logging.
            LicenseRefresher.LOG_LEVEL
        }
    }

    private suspend fun followSeasonSelection(active: Boolean) {
        val fragment = source as SeriesNavigationFragment
        if (!active) {
            return
        }
        // Handles each season event in turn until the iterator reports no more items.
        val iterator = ChannelItemIterator(fragment.viewModel.seasonEvents)
        while (iterator.hasNext()) {
            val season = iterator.next() as Season
            val adapter = fragment.adapter
            // The index is -1 when no adapter item has the season's id, and it is passed to
            // selectPosition unchanged.
            val index = adapter.items.indexOfFirst { it.id == season.id }
            Objects.toString(season)
            fragment.binding.seasonList.selectPosition(index, false)
            val seasonList: View = fragment.binding.seasonList
            // Focus is requested at once only if the list is laid out with no pending layout;
            // otherwise the work is deferred to a layout-change listener. checkNotNull throws if
            // the selection is null.
            if (seasonList.isLaidOut && !seasonList.isLayoutRequested) {
                val viewModel = fragment.viewModel
                Objects.toString(viewModel.selection)
                val selection = checkNotNull(viewModel.selection)
                val episode = selection.episode
                if (episode != null) {
                    viewModel.episodeFocus.request(episode)
                }
            } else {
                seasonList.addOnLayoutChangeListener(SeriesLayoutChangeListener(fragment, 0))
            }
        }
    }

    private suspend fun runCommand() {
        val handler = source as RemoteCommandHandler
        // Only these command ordinals reach the player; the rest are ignored.
        when ((target as RemoteCommand).ordinal) {
            17 -> handler.commands.start(false)
            18 -> handler.commands.update(enabled)
            19 -> handler.commands.stop()
        }
    }

    /**
     * The channel state is reset and the selection emptied before loading, so the load starts from
     * an empty selection. Any failure in these steps is shown on the player view.
     */
    private suspend fun startStream() {
        val session = source as StreamingSession
        val result: Result<Unit> = try {
            session.channelState.reset()
            session.channelState.selection = EmptySelection
            session.streamLoader.load(enabled)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        if (result.isSuccess) {
            // On success, a live, active session in a fullscreen view is closed through the
            // hosting activity. This assumes the navigator is an ActivityNavigator, and the casts
            // throw otherwise.
            if (session.playerView is FullscreenPlayerView && session.isActive() && session.mode is LiveMode) {
                session.playerView.hide()
                ((session.host.navigator as ActivityNavigator).owner.activity as TvStreamingActivity).finishPlayback()
            } else {
                // With no current stream, both tvisUrl and mediaInfo are stored as null.
                val stream = session.channelState.selection.current()
                val tvisUrl = stream?.tvisUrl
                val store = session.infoSink as PlayerInfoStore
                val tag = store.tag
                // Left over from stripped debug logging.
                "setTvis() called with: tvisUrl = $tvisUrl"
                if (tag != null) {
                    Logger.delegate
                }
                // The field and the state holder are written together so that both report the same
                // value.
                store.tvisUrl = tvisUrl
                store.state.tvisUrl.set(tvisUrl)
                val mediaInfo = stream?.mediaInfo
                val mediaStore = session.infoSink as PlayerInfoStore
                val mediaTag = mediaStore.tag
                Objects.toString(mediaInfo)
                if (mediaTag != null) {
                    Logger.delegate
                }
                mediaStore.mediaInfo = mediaInfo
                mediaStore.state.mediaInfo.set(mediaInfo)
            }
        }
        // Reached only after a non-cancellation failure, since success and failure are exclusive.
        val error = result.exceptionOrNull()
        if (error != null) {
            session.playerView.showError(error)
        }
    }
}
