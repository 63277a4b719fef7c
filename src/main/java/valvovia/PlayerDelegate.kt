/*
 * Packs several unrelated roles into one abstract type: the constructor that runs sets `kind`, and
 * `primary` and `secondary` are untyped slots whose contents depend on that choice. The player
 * callbacks branch only on whether `kind` is 6. If it is, they work on a SeriesPlayerState;
 * otherwise they work on a PlaybackSession3. Each callback then installs a new state object,
 * resets parts of the bridge, sets buffering and the overlay, and may restart playback from a
 * position. Other members serve other roles: receiver registration through a PlayerHost's context,
 * a menu-item wrapper cache, a reused two-slot range, back-callback checks, row-packing arithmetic
 * over `sizeOf`, and a text accessor. Every member casts the slots it reads, so it works only when
 * the instance was built by a constructor that put matching types there.
 */
package valvovia

import android.content.Context
import android.content.IntentFilter
import android.util.SparseIntArray
import android.view.MenuItem
import android.view.View

import com.zenrorio.phoenix.ui.screen.player.series.SeriesPlayerActivity
import com.zenrorio.phoenix.ui.screen.player.vod.VodPlayerActivity

/**
 * Shared base for several delegates; [kind] selects which one an instance is
 * and how [primary] and [secondary] are used.
 */
public abstract class PlayerDelegate : SeriesPlayerPhase, VodPlayerPhase {
    /**
     * Fixed at construction; the player callbacks only test whether it equals 6, and the
     * constructor only tests for 4.
     */
    public val kind: Int
    /**
     * Role-dependent slot; which type it holds is decided by the constructor used and, for some
     * roles, filled lazily later.
     */
    public var secondary: Any? = null
    /**
     * Role-dependent slot; registerReceiver, unregisterReceiverSafely and the menu cache replace
     * or clear it after construction.
     */
    public var primary: Any? = null

    /**
     * With kind 4 both slots get a SparseIntArray, and `primary` is the one clearCache empties.
     * Any other kind gets a two-element IntArray in `secondary`, which makeRange overwrites and
     * returns.
     */
    public constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> {
                this.primary = SparseIntArray()
                this.secondary = SparseIntArray()
            }

            else -> this.secondary = IntArray(2)
        }
    }

    /**
     * `primary` keeps the Context that wrapMenuItem hands to each MenuItemWrapper; `secondary`
     * stays null until the first wrapped item creates the cache.
     */
    public constructor(context: Context) {
        this.kind = 3
        this.primary = context
    }

    /**
     * Both helpers receive this instance; isHandlingEnabled later reads them back from the two
     * slots.
     */
    public constructor(owner: BackDispatcherOwner) {
        this.kind = 2
        this.primary = BackCallbackState(this, 0)
        this.secondary = BackDispatcherLink(this, owner)
    }

    /**
     * Stores the same object in both slots. That matters because pause, play and stop read
     * `secondary` while most other callbacks read `primary`; only here are both guaranteed to be
     * the same session.
     */
    public constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.secondary = target
        this.primary = target
    }

    /**
     * getText returns `primary`; the strict flag is stored in `secondary` and is not read by any
     * member shown here.
     */
    public constructor(name: String, strict: Boolean?) {
        this.kind = 5
        this.primary = name
        this.secondary = strict
    }

    /**
     * `secondary` holds the host whose context registers and unregisters the receiver; `primary`
     * starts null so the first registration creates one.
     */
    public constructor(host: PlayerHost) {
        this.kind = 1
        this.secondary = host
    }

    public open fun onAttach() {}

    /**
     * Always unregisters first, so a receiver left from an earlier call is removed before anything
     * new is registered.
     */
    public fun registerReceiver() {
        unregisterReceiverSafely()
        val intentFilter: IntentFilter = createFilter()
        // An empty filter leaves nothing registered, and `primary` stays null after the unregister
        // above.
        if (intentFilter.countActions() == 0) return
        // The preceding unregister always leaves `primary` null, so each call builds a new
        // receiver here and stores it where unregisterReceiverSafely will look for it.
        val multiBroadcastReceiver: MultiBroadcastReceiver = this.primary as MultiBroadcastReceiver? ?: MultiBroadcastReceiver(this, 1).also {
            this.primary = it
        }
        (this.secondary as PlayerHost).context.registerReceiver(multiBroadcastReceiver, intentFilter)
    }

    /**
     * Shared by onRetry and stop for kind 6. It clears `isActive` only when the session reports it
     * has not started, then clears the controls, progress and error, turns buffering off and
     * clears the overlay.
     */
    public fun resetSeriesState() {
        val seriesPlayerState: SeriesPlayerState = this.primary as SeriesPlayerState
        val bridge: SeriesPlayerBridge = seriesPlayerState.bridge
        if (!seriesPlayerState.isStarted()) {
            seriesPlayerState.isActive = false
        }
        bridge.resetControls()
        bridge.resetProgress()
        bridge.resetError()
        SeriesPlayerState.setBuffering(seriesPlayerState, false)
        seriesPlayerState.updateOverlay(null, false)
    }

    /**
     * Same sequence as resetSeriesState, applied to a PlaybackSession3 for every kind other than
     * 6.
     */
    public fun resetVodState() {
        val playbackSession3: PlaybackSession3 = this.primary as PlaybackSession3
        val bridge: PlayerBridge = playbackSession3.bridge
        if (!playbackSession3.isStarted()) {
            playbackSession3.isActive = false
        }
        bridge.resetControls()
        bridge.resetProgress()
        bridge.resetError()
        PlaybackSession3.setBuffering(playbackSession3, false)
        playbackSession3.updateOverlay(null, false)
    }

    /**
     * For kind 6 this is a full re-prepare: mark inactive, reset and clear the player view,
     * install a fresh state, reset info and error, and replace the prepare job. Other kinds only
     * mark the session active.
     */
    override fun onPrepare() {
        when (this.kind) {
            6 -> {
                val seriesPlayerState: SeriesPlayerState = this.primary as SeriesPlayerState
                seriesPlayerState.isActive = false
                val playerView = seriesPlayerState.playerView
                (playerView as BaseVideoPlayerView).reset()
                (playerView as AbstractRetryingInterceptor).clear()
                seriesPlayerState.state = SeriesPlayerState2(seriesPlayerState, 0)
                val bridge: SeriesPlayerBridge = seriesPlayerState.bridge
                bridge.resetInfo()
                bridge.resetError()
                // The previous job goes through `b(null)` before the field is overwritten, so only
                // the newly built job stays referenced.
                val job: jl6? = seriesPlayerState.prepareJob
                job?.b(null)
                seriesPlayerState.prepareJob = h62.P(v5e.g(uh7.a), null, null, SeriesPrepareBlock(seriesPlayerState, null, 0), 3)
            }

            else -> {
                val playbackSession3: PlaybackSession3 = this.primary as PlaybackSession3
                playbackSession3.isActive = true
            }
        }
    }

    /**
     * Records the error on the session. For the non-6 path, a ParentalStopException also clears
     * the overlay immediately.
     */
    override fun onError(error: Throwable) {
        when (this.kind) {
            6 -> {
                val seriesPlayerState: SeriesPlayerState = this.primary as SeriesPlayerState
                seriesPlayerState.lastError = error
            }

            else -> {
                val playbackSession3: PlaybackSession3 = this.primary as PlaybackSession3
                playbackSession3.lastError = error
                if (error is ParentalStopException) {
                    playbackSession3.updateOverlay(null, false)
                }
            }
        }
    }

    /**
     * Does nothing when no receiver is stored.
     */
    public fun unregisterReceiverSafely() {
        val multiBroadcastReceiver: MultiBroadcastReceiver = this.primary as MultiBroadcastReceiver? ?: return
        try {
            (this.secondary as PlayerHost).context.unregisterReceiver(multiBroadcastReceiver)
        } catch (_: IllegalArgumentException) {
            // the receiver was not registered
        }
        // Cleared even when the platform threw because the receiver was not registered, so the
        // next registerReceiver always starts from an empty slot.
        this.primary = null
    }

    /**
     * The end of playback passes `true` to both the overlay and buffering, the reverse of the
     * resets that pass `false`.
     */
    override fun onEnd() {
        when (this.kind) {
            6 -> {
                val seriesPlayerState: SeriesPlayerState = this.primary as SeriesPlayerState
                seriesPlayerState.state = SeriesPlayerState2(seriesPlayerState, 4)
                seriesPlayerState.updateOverlay(null, true)
                SeriesPlayerState.setBuffering(seriesPlayerState, true)
            }

            else -> {
                val playbackSession3: PlaybackSession3 = this.primary as PlaybackSession3
                playbackSession3.state = VodPlayerState3(playbackSession3, 3)
                playbackSession3.updateOverlay(null, true)
                PlaybackSession3.setBuffering(playbackSession3, true)
            }
        }
    }

    /**
     * The reset helper already performs the not-started check; afterwards the player view is
     * released on both paths.
     */
    override fun onRetry() {
        when (this.kind) {
            6 -> {
                resetSeriesState()
                val seriesPlayerState2: SeriesPlayerState = this.primary as SeriesPlayerState
                if (!seriesPlayerState2.isStarted()) {
                    seriesPlayerState2.isActive = false
                }
                (seriesPlayerState2.playerView as AbstractRetryingInterceptor).release()
            }

            else -> {
                resetVodState()
                val playbackSession32: PlaybackSession3 = this.primary as PlaybackSession3
                if (!playbackSession32.isStarted()) {
                    playbackSession32.isActive = false
                }
                (playbackSession32.playerView as AbstractRetryingInterceptor).release()
            }
        }
    }

    /**
     * Items that are not `cyb` pass through unchanged. Each `cyb` item is mapped to one
     * MenuItemWrapper, so wrapping the same item twice returns the same wrapper instance.
     */
    public fun wrapMenuItem(menuItem: MenuItem): MenuItem {
        if (menuItem !is cyb) return menuItem
        val supportItem: cyb = menuItem
        // The cache is created on first use and kept in `secondary`, so later calls reuse it.
        val menuItemCache: MenuItemCache = this.secondary as MenuItemCache? ?: MenuItemCache(0).also {
            this.secondary = it
        }
        var menuItem2: MenuItem? = menuItemCache.get(supportItem) as MenuItem?
        if (menuItem2 == null) {
            // Needs a Context in `primary`, which only the Context constructor guarantees.
            menuItem2 = MenuItemWrapper(this.primary as Context, supportItem)
            (this.secondary as MenuItemCache).put(supportItem, menuItem2)
        }
        return menuItem2
    }

    /**
     * Returns null for a negative bound or for equal bounds, e.g. (5, 5). Otherwise it writes into
     * the one shared array, so (3, 7) yields [3, 7] and a later call overwrites that same array.
     * Reversed bounds such as (7, 3) are accepted as given.
     */
    public fun makeRange(start: Int, end: Int): IntArray? {
        if (start >= 0 && end >= 0 && start != end) {
            val range: IntArray = this.secondary as IntArray
            range[0] = start
            range[1] = end
            return range
        }
        return null
    }

    /**
     * Both paths stop the session, reset progress and the player view, then restart with
     * `startFrom(position)`. The series path also resets info; the non-6 path applies the default
     * overlay and shows the overlay view.
     */
    override fun onSeek(position: Long) {
        when (this.kind) {
            6 -> {
                val seriesPlayerState: SeriesPlayerState = this.primary as SeriesPlayerState
                seriesPlayerState.state = SeriesPlayerState2(seriesPlayerState, 2)
                seriesPlayerState.isActive = false
                (seriesPlayerState.playerView as BaseVideoPlayerView).reset()
                SeriesPlayerState.setBuffering(seriesPlayerState, false)
                val bridge: SeriesPlayerBridge = seriesPlayerState.bridge
                bridge.resetProgress()
                bridge.resetInfo()
                seriesPlayerState.startFrom(position)
            }

            else -> {
                val playbackSession3: PlaybackSession3 = this.primary as PlaybackSession3
                playbackSession3.state = VodPlayerState3(playbackSession3, 1)
                playbackSession3.isActive = false
                playbackSession3.applyOverlay(PlaybackSession3.DEFAULT_OVERLAY, false)
                val bridge: PlayerBridge = playbackSession3.bridge
                bridge.resetProgress()
                // Walks from the bridge to its presenter, then to the activity behind the
                // presenter's view, to reach the player view's overlay; every cast must hold for
                // the chain to succeed.
                val view: View? = (((bridge.target as VodPlayerPresenter).view.target as VodPlayerActivity).getPlayerView() as BaseVideoPlayerView).overlayView
                // A value of 0 is View.VISIBLE, so the overlay is shown while seeking.
                view?.setVisibility(0)
                (playbackSession3.playerView as BaseVideoPlayerView).reset()
                playbackSession3.startFrom(position)
            }
        }
    }

    /**
     * Index of the row that the item at [position] falls into when the items,
     * each [sizeOf] wide, are packed into rows of [pageSize].
     */
    public fun findPageIndex(position: Int, pageSize: Int): Int {
        // Example with sizes [3, 2, 1], pageSize 4 and position 2: item 0 fills 3; item 1 brings
        // it to 5, so the row index becomes 1 and the fill becomes 2; the item's size is 1, and 2
        // + 1 fits, so the result is 1.
        val size: Int = sizeOf(position)
        var filled = 0
        var pageIndex = 0
        for (index in 0 until position) {
            val itemSize: Int = sizeOf(index)
            filled += itemSize
            // An exactly full row closes cleanly and the next item starts a row from zero.
            if (filled == pageSize) {
                pageIndex++
                filled = 0
            } else if (filled > pageSize) {
                // The item that overflowed is counted as the first item of the new row, so the
                // fill restarts at its own size rather than at zero.
                pageIndex++
                filled = itemSize
            }
        }
        // If the item does not fit in the space left in the current row, it belongs to the next
        // row.
        return if (filled + size > pageSize) pageIndex + 1 else pageIndex
    }

    /**
     * Runs the update at most once per model, guarded by `durationReported`. It stores the new
     * duration in the model's info, sets the flag, passes the duration and items to the tracker,
     * then pushes the info to the activity and refreshes its UI.
     */
    override fun onDurationReceived(duration: Long) {
        when (this.kind) {
            6 -> {
                val bridge: SeriesPlayerBridge = (this.primary as SeriesPlayerState).bridge
                if (!(bridge.target as SeriesPlayerPresenter2).model.durationReported) {
                    val model = (bridge.target as SeriesPlayerPresenter2).model
                    // copies the info, replacing only its duration
                    model.info = SeriesPlaybackInfo.copy(model.info, null, jd4(duration), null, null, null, false, null, 65533)
                    (bridge.target as SeriesPlayerPresenter2).model.durationReported = true
                    val presenter: SeriesPlayerPresenter2 = bridge.target as SeriesPlayerPresenter2
                    val tracker: WatchTracker = presenter.tracker
                    val items = presenter.model.info.items
                    tracker.onDuration(jd4.t(duration, nd4.SECONDS), items)
                    val updatedPresenter: SeriesPlayerPresenter2 = bridge.target as SeriesPlayerPresenter2
                    val view: SeriesPlayerBridge = updatedPresenter.view
                    val info: SeriesPlaybackInfo = updatedPresenter.model.info
                    val activity: SeriesPlayerActivity = view.target as SeriesPlayerActivity
                    activity.playbackInfo = info
                    activity.updateUi(false)
                }
            }

            else -> {
                val bridge: PlayerBridge = (this.primary as PlaybackSession3).bridge
                val info: VodPlaybackInfo = (bridge.target as VodPlayerPresenter).model.info
                // On the non-6 path only VodContentInfo is updated. It is rebuilt with the same id
                // and items and the new duration; any other info type is left alone and the flag
                // stays unset.
                if (info is VodContentInfo && !(bridge.target as VodPlayerPresenter).model.durationReported) {
                    val model = (bridge.target as VodPlayerPresenter).model
                    model.info = VodContentInfo(info.id, info.items, jd4(duration))
                    (bridge.target as VodPlayerPresenter).model.durationReported = true
                    val tracker: WatchTracker = (bridge.target as VodPlayerPresenter).tracker
                    tracker.onDuration(jd4.t(duration, nd4.SECONDS), info.items)
                    val presenter: VodPlayerPresenter = bridge.target as VodPlayerPresenter
                    val view: PlayerBridge = presenter.view
                    val updatedInfo: VodPlaybackInfo = presenter.model.info
                    val activity: VodPlayerActivity = view.target as VodPlayerActivity
                    activity.playbackInfo = updatedInfo
                    activity.updateUi()
                }
            }
        }
    }

    /**
     * Offset of the item at [position] inside its row when the items,
     * each [sizeOf] wide, are packed into rows of [pageSize].
     */
    public fun findPositionInPage(position: Int, pageSize: Int): Int {
        // An item exactly as wide as a row always sits at offset 0. Example with sizes [3, 2, 1],
        // pageSize 4 and position 2: the loop leaves a fill of 2, and 2 + 1 ≤ 4, so the result is
        // 2.
        val size: Int = sizeOf(position)
        if (size != pageSize) {
            var filled = 0
            for (index in 0 until position) {
                val itemSize: Int = sizeOf(index)
                filled += itemSize
                if (filled == pageSize) {
                    filled = 0
                } else if (filled > pageSize) {
                    filled = itemSize
                }
            }
            // An item that does not fit in the remaining space starts a new row, so the method
            // falls through to 0.
            if (size + filled <= pageSize) {
                return filled
            }
        }
        return 0
    }

    /**
     * Detaching routes through stopIfNeeded, which restarts playback from position 0.
     */
    public override fun onDetach() {
        stopIfNeeded()
    }

    /**
     * Reads the session from `secondary`, not `primary`. It installs a pause state, clears
     * controls and progress, turns buffering off, clears the overlay and stops tracking.
     */
    override fun pause() {
        when (this.kind) {
            6 -> {
                val seriesPlayerState: SeriesPlayerState = this.secondary as SeriesPlayerState
                seriesPlayerState.state = SeriesPlayerState2Pause(seriesPlayerState)
                val bridge: SeriesPlayerBridge = seriesPlayerState.bridge
                bridge.resetControls()
                bridge.resetProgress()
                SeriesPlayerState.setBuffering(seriesPlayerState, false)
                seriesPlayerState.updateOverlay(null, false)
                seriesPlayerState.stopTracking()
            }

            else -> {
                val playbackSession3: PlaybackSession3 = this.secondary as PlaybackSession3
                playbackSession3.state = VodPlayerStatePause(playbackSession3)
                val bridge: PlayerBridge = playbackSession3.bridge
                bridge.resetControls()
                bridge.resetProgress()
                PlaybackSession3.setBuffering(playbackSession3, false)
                playbackSession3.updateOverlay(null, false)
                playbackSession3.stopTracking()
            }
        }
    }

    /**
     * Switches to a play state only when canPlay allows it. It then calls stop() on whichever
     * state is current, whether that is the new play state or the unchanged previous one.
     */
    public override fun play() {
        when (this.kind) {
            6 -> {
                val seriesPlayerState: SeriesPlayerState = this.secondary as SeriesPlayerState
                if (seriesPlayerState.canPlay()) {
                    seriesPlayerState.state = SeriesPlayerState2Play(seriesPlayerState)
                }
                seriesPlayerState.state.stop()
            }

            else -> {
                val playbackSession3: PlaybackSession3 = this.secondary as PlaybackSession3
                if (playbackSession3.canPlay()) {
                    playbackSession3.state = VodPlayerStatePlay(playbackSession3)
                }
                playbackSession3.state.stop()
            }
        }
    }

    /**
     * Notifies the host or activity through the session in `secondary`, then resets the session in
     * `primary` and restarts it from 0. The series path also restarts the view; the non-6 path
     * shows the overlay view and hides the controls.
     */
    public override fun stopIfNeeded() {
        when (this.kind) {
            6 -> {
                val seriesPlayerState: SeriesPlayerState = this.secondary as SeriesPlayerState
                ((seriesPlayerState.host.target as SeriesPlayerPresenter2).view.target as SeriesPlayerActivity).onPlaybackStopped()
                val seriesPlayerState2: SeriesPlayerState = this.primary as SeriesPlayerState
                seriesPlayerState2.state = SeriesPlayerState2(seriesPlayerState2, 2)
                SeriesPlayerState.setBuffering(seriesPlayerState2, false)
                val bridge: SeriesPlayerBridge = seriesPlayerState2.bridge
                bridge.resetProgress()
                bridge.resetInfo()
                (bridge.target as SeriesPlayerPresenter2).view.restart()
                seriesPlayerState2.startFrom(0L)
            }

            else -> {
                val playbackSession3: PlaybackSession3 = this.secondary as PlaybackSession3
                playbackSession3.host.onStopRequested()
                val playbackSession32: PlaybackSession3 = this.primary as PlaybackSession3
                playbackSession32.state = VodPlayerState3(playbackSession32, 1)
                PlaybackSession3.setBuffering(playbackSession32, false)
                val bridge: PlayerBridge = playbackSession32.bridge
                bridge.resetProgress()
                val view: View? = (((bridge.target as VodPlayerPresenter).view.target as VodPlayerActivity).getPlayerView() as BaseVideoPlayerView).overlayView
                view?.setVisibility(0)
                bridge.setControlsVisible(false)
                (playbackSession32.playerView as BaseVideoPlayerView).reset()
                playbackSession32.startFrom(0L)
            }
        }
    }

    /**
     * For kind 6 it marks the state inactive and passes each job that is present to `b(null)`,
     * then releases the player view. The other path installs a released state, marks it inactive
     * and releases the view.
     */
    public override fun release() {
        when (this.kind) {
            6 -> {
                val seriesPlayerState: SeriesPlayerState = this.primary as SeriesPlayerState
                seriesPlayerState.state = PlayerBridge(seriesPlayerState, 5)
                seriesPlayerState.isActive = false
                val job: jl6? = seriesPlayerState.prepareJob
                job?.b(null)
                val job2: jl6? = seriesPlayerState.updateJob
                if (job2 != null) {
                    job2.b(null)
                }
                val job3: jl6? = seriesPlayerState.monitorJob
                if (job3 != null) {
                    job3.b(null)
                }
                val job4: jl6? = seriesPlayerState.trackingJob
                if (job4 != null) {
                    job4.b(null)
                }
                val job5: jl6? = seriesPlayerState.reportJob
                if (job5 != null) {
                    job5.b(null)
                }
                (seriesPlayerState.playerView as AbstractRetryingInterceptor).release()
            }

            else -> {
                val playbackSession3: PlaybackSession3 = this.primary as PlaybackSession3
                playbackSession3.state = VodPlayerStateReleased(playbackSession3)
                playbackSession3.isActive = false
                (playbackSession3.playerView as AbstractRetryingInterceptor).release()
            }
        }
    }

    /**
     * Returns `primary` as a String. If the slot is null, this throws
     * UninitializedPropertyAccessException; if the slot holds another type, the cast throws
     * ClassCastException.
     */
    public fun getText(): String {
        val str = this.primary as String?
        if (str != null) {
            return str
        }
        throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
    }

    /**
     * Sets the state on the session in `secondary`, then the reset helper works on `primary`; both
     * must refer to the same session for the stop to be consistent.
     */
    override fun stop() {
        when (this.kind) {
            6 -> {
                val seriesPlayerState: SeriesPlayerState = this.secondary as SeriesPlayerState
                seriesPlayerState.state = SeriesPlayerState2(seriesPlayerState, 5)
                resetSeriesState()
            }

            else -> {
                val playbackSession3: PlaybackSession3 = this.secondary as PlaybackSession3
                playbackSession3.state = VodPlayerState3(playbackSession3, 4)
                resetVodState()
            }
        }
    }

    /**
     * Valid only for kind 4, whose constructor put a SparseIntArray in `primary`.
     */
    public fun clearCache() {
        (this.primary as SparseIntArray).clear()
    }

    /**
     * Handling counts as enabled only when the callback state is enabled and the dispatcher link
     * is registered.
     */
    public fun isHandlingEnabled(): Boolean {
        return (this.primary as BackCallbackState).isEnabled() && (this.secondary as BackDispatcherLink).isRegistered
    }

    public open fun onStartup() {
    }

    public open fun onEvent(vg: BackEvent) {}

    /**
     * Ignores `kind` and always casts `primary` to PlaybackSession3. It stops playback before
     * finishing the activity.
     */
    override fun onExit() {
        val playbackSession3: PlaybackSession3 = this.primary as PlaybackSession3
        stop()
        val vodPlayerActivity: VodPlayerActivity = (playbackSession3.bridge.target as VodPlayerPresenter).view.target as VodPlayerActivity
        vodPlayerActivity.finish()
    }

    /**
     * Both paths reset the error and progress, turn buffering off, clear the overlay and stop
     * tracking. Kind 6 also resets info; the other path shows the overlay view.
     */
    public override fun onNext() {
        when (this.kind) {
            6 -> {
                val seriesPlayerState: SeriesPlayerState = this.primary as SeriesPlayerState
                seriesPlayerState.state = SeriesPlayerState2(seriesPlayerState, 3)
                val bridge: SeriesPlayerBridge = seriesPlayerState.bridge
                bridge.resetError()
                bridge.resetProgress()
                bridge.resetInfo()
                SeriesPlayerState.setBuffering(seriesPlayerState, false)
                seriesPlayerState.updateOverlay(null, false)
                seriesPlayerState.stopTracking()
            }

            else -> {
                val playbackSession3: PlaybackSession3 = this.primary as PlaybackSession3
                playbackSession3.state = VodPlayerState3(playbackSession3, 2)
                val bridge: PlayerBridge = playbackSession3.bridge
                bridge.resetError()
                bridge.resetProgress()
                val view: View? = (((bridge.target as VodPlayerPresenter).view.target as VodPlayerActivity).getPlayerView() as BaseVideoPlayerView).overlayView
                view?.setVisibility(0)
                PlaybackSession3.setBuffering(playbackSession3, false)
                playbackSession3.updateOverlay(null, false)
                playbackSession3.stopTracking()
            }
        }
    }

    public abstract fun onSetup()

    public abstract fun rangeBefore(offset: Int): IntArray?

    public abstract fun resolve(name: String): Any?

    public abstract fun createFilter(): IntentFilter

    public abstract fun rangeAfter(offset: Int): IntArray?

    public abstract fun count(): Int

    /**
     * findPageIndex and findPositionInPage call this for every index from 0 through the requested
     * position.
     */
    public abstract fun sizeOf(index: Int): Int

    public abstract fun onTeardown()
}
