/*
 * Runs the live TV player overlay. It builds the overlay controller and its eight components once
 * the view exists, then ties each component to view-model streams. It also turns taps, seeks,
 * rewinds and lock changes into player commands and analytics calls. The components are created in
 * onViewCreated, registered through setComponents, started and stopped with the fragment, and
 * released in onDestroyView. Player state is read from the player view model's events value. The
 * screen lock is mirrored into the playback view model's disposed flag, which onLockChanged writes
 * and the tap handlers read.
 */
package valvovia

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity
import com.zenrorio.phoenix.ui.screen.player.infopopup.InfoPopupsViewModel
import com.zenrorio.phoenix.ui.screen.player.setting.PlayerSettingParameterItem
import com.zenrorio.phoenix.viewmodel.blackout.BlackoutViewModel
import com.zenrorio.phoenix.viewmodel.favorites.FavoriteChannelViewModel
import com.zenrorio.phoenix.viewmodel.player.events.PlayerEventsViewModel as PlayerStateFlow
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtOverlayTvPlayerBinding
import favoritebutton.FavoriteButtonState
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LiveTvFragment : BaseFragment(R.layout.fmt_overlay_tv_player) {

    /**
     * The binding is tied to the fragment's view, so it is only usable while that view exists.
     */
    val viewBinding: FmtOverlayTvPlayerBinding by viewBinding(FmtOverlayTvPlayerBinding::bind)
    /**
     * The R8 ViewModelProducer lazies: the overlay shares the live player screen's (activity's)
     * view models; the settings sheet's and the notices' are its own.
     */
    private val streamingViewModel: Lazy<PlaybackViewModel> = activityViewModel()
    /**
     * This view model and the player view model are kept as Lazy values and resolved on first use
     * through getInfoPanelViewModel and getPlayerViewModel.
     */
    private val infoPanelViewModel: Lazy<ChannelAnalytics> = activityViewModel()
    private val errorViewModel: PlayerErrorViewModel by activityViewModel()
    val blackoutViewModel: BlackoutViewModel by activityViewModel()
    private val playerViewModel: Lazy<PlayerStateFlow> = activityViewModel()
    val favoriteViewModel: FavoriteChannelViewModel by activityViewModel()
    private val liveViewModel: LockViewModel by activityViewModel()
    private val trackSelectionViewModel: PlayerSettingViewModel by viewModel()
    private val notificationViewModel: InfoPopupsViewModel by viewModel()
    /**
     * Every lateinit field below is assigned in onViewCreated, and reading one before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var overlay: PlayerOverlayController
    lateinit var playPauseOverlayComponent: PlayPauseOverlayComponent
    lateinit var toolbarOverlayComponent: ToolbarTransitionController
    lateinit var playbackViewOverlayComponent: TvPlaybackControlPresenter
    lateinit var feedViewOverlayComponent: RecyclerTransitionController
    lateinit var doubleTapRewindOverlayComponent: DoubleTapOverlayController
    lateinit var feedSwitcherOverlayComponents: FeedSwitcherOverlayComponent
    lateinit var bottomBarComponent: PlayerBottomBarLock
    lateinit var rewindButtonsOverlayComponent: LiveSwitcherView

    /**
     * onStart follows onViewCreated, so the overlay exists here. The overlay's taps, transitions
     * and fade run while the fragment is started.
     */
    override fun onStart() {
        super.onStart()
        overlay.start()
    }

    override fun onStop() {
        super.onStop()
        overlay.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The controller is created first because later components take its component manager, its
        // touch model and its hit-rect setter.
        overlay = PlayerOverlayController(null, null, 0, 0, 0)
        overlay.attachTouchListener(viewBinding.motionLayout)
        // The fade check is passed as a function, so the component asks at tap time whether the
        // overlay has faded rather than reading a stale value.
        playPauseOverlayComponent = PlayPauseOverlayComponent(
            viewBinding.playPause,
            overlay.componentManager::isFadeOutHappened,
            ::onPlayPauseClicked
        )
        playbackViewOverlayComponent = TvPlaybackControlPresenter(viewBinding.playback, ::onSeek)
        toolbarOverlayComponent = ToolbarTransitionController(
            viewBinding.toolbar,
            viewBinding.motionLayout,
            ToolbarIconClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        )
        // A programme tap plays that programme's channel, and a channel tap plays the channel
        // itself.
        val feedActionListener = object : RecyclerTransitionController.FeedActions {
            override fun onProgramClicked(program: MdsProgram) = playProgram(program)
            override fun onChannelClicked(channel: TvChannel) = playChannel(channel)
        }
        val timePattern = getString(R.string.epg_event_time_pattern)
        resources.getDimensionPixelSize(R.dimen.on_air_program_logo_elevation)
        resources.getDimensionPixelSize(R.dimen.on_air_program_logo_elevation_selected)
        resources.getDimensionPixelSize(R.dimen.on_air_channel_logo_elevation)
        resources.getDimensionPixelSize(R.dimen.on_air_channel_logo_elevation_selected)
        // Horizontal offsets that center the current channel item and the current program item on screen.
        val channelItemSize = resources.getDimension(R.dimen.onair_cur_channel_item_size)
        // Half the screen width minus half the item width. For example, a 1080 px screen and a 200
        // px item give 540 - 100 = 440 px.
        val channelOffset = (requireContext().resources.displayMetrics.widthPixels / 2 - channelItemSize / 2.0f).toInt()
        val programPadding = resources.getDimension(R.dimen.program_padding_horizontal)
        val programWidth = resources.getDimension(R.dimen.program_item_width)
        val programLeftMargin = resources.getDimension(R.dimen.program_current_element_left_margin)
        // This also subtracts the strip's horizontal padding and the current item's left margin.
        // For example, width 1080, padding 16, margin 24 and item 300 give 540 - 16 - 24 - 150 =
        // 350 px.
        val programOffset = (requireContext().resources.displayMetrics.widthPixels / 2 - programPadding - programLeftMargin -
            programWidth / 2.0f).toInt()
        feedViewOverlayComponent = RecyclerTransitionController(
            viewBinding.feed,
            viewBinding.motionLayout,
            timePattern,
            channelOffset,
            programOffset,
            feedActionListener
        )
        // The double-tap zones become the controller's hit rects, and any double-tap event makes
        // the component manager call restoreState(true).
        doubleTapRewindOverlayComponent = DoubleTapOverlayController(viewBinding.doubleTapOverlay, object : TouchAreaController {
            override fun setTouchAreas(forwardArea: View, rewindArea: View) = overlay.setHitRects(forwardArea, rewindArea)
            override fun handleEvent(event: OverlayEvent) = overlay.componentManager.restoreState(true)
        })
        feedSwitcherOverlayComponents = FeedSwitcherOverlayComponent(
            viewBinding.feedSwitcher,
            viewBinding.motionLayout,
            ::onFeedTabClicked
        )
        bottomBarComponent = PlayerBottomBarLock(viewBinding.bottomBar, BottomBarActionListener())
        // The rewind buttons get the same touch model that is collected into onRewind further
        // down.
        rewindButtonsOverlayComponent = LiveSwitcherView(overlay.getTouchModel(), viewBinding.rewindButtons)
        // All eight components are registered before any state observer below is attached, so the
        // first emissions find them in place.
        overlay.setComponents(
            listOf(
                playPauseOverlayComponent,
                playbackViewOverlayComponent,
                toolbarOverlayComponent,
                feedViewOverlayComponent,
                doubleTapRewindOverlayComponent,
                feedSwitcherOverlayComponents,
                bottomBarComponent,
                rewindButtonsOverlayComponent
            )
        )
        // Flows are collected through collectInLifecycle with the fragment as owner, while
        // LiveData sources are observed with viewLifecycleOwner.
        ArrayUtils.collectInLifecycle(this, getStreamingViewModel().playButtonState) {
            playPauseOverlayComponent.processState(PlayPauseOverlayComponent.State((it as PlayPauseStateHolder).playPauseState))
        }
        // The components' states go through the R8 function references of UiEventHandler (cases 7-11).
        getStreamingViewModel().programInfo.observe(viewLifecycleOwner, ref(toolbarOverlayComponent, "processState", 7)::invoke)
        getStreamingViewModel().seekState.observe(viewLifecycleOwner, ref(playbackViewOverlayComponent, "processState", 8)::invoke)
        getStreamingViewModel().programList.observe(viewLifecycleOwner, ref(feedViewOverlayComponent, "processState", 9)::invoke)
        val doubleTap = ref(doubleTapRewindOverlayComponent, "processState", 10)
        // receiveAsFlow delivers each rewind event to one collector only, so adding a second
        // collector would split the events between the two.
        ArrayUtils.collectInLifecycle(this, getStreamingViewModel().rewindEvents.receiveAsFlow()) { doubleTap(it) }
        val bottomBar = ref(bottomBarComponent, "processState", 11)
        // Each controls state goes to the bottom bar's processState first, and then the bar's lock
        // is set from isLocked.
        getStreamingViewModel().controlsState.observe(viewLifecycleOwner) {
            bottomBar(it)
            bottomBarComponent.setLocked((it as ViewState).isLocked)
        }
        ArrayUtils.collectInLifecycle(this, getStreamingViewModel().seekBarState) {
            rewindButtonsOverlayComponent.processState(it as SeekBarState)
        }
        // The event's content is ignored, and every emission shows the overlay again.
        getStreamingViewModel().overlayEvents.observe(viewLifecycleOwner) { onChannelShown() }
        ArrayUtils.collectInLifecycle(this, getStreamingViewModel().purchaseState, ::processPurchaseState)
        // Blackout changes reach the playback view model as a BlackoutConfig built in
        // onBlackoutStateChanged.
        blackoutViewModel.blackoutStateLiveData.observe(viewLifecycleOwner, ::onBlackoutStateChanged)
        val playerSettings = trackSelectionViewModel
        playerSettings.qualitySelected.observe(viewLifecycleOwner, ref(this, "onQualitySelected", 1)::invoke)
        playerSettings.audioSelected.observe(viewLifecycleOwner, ref(this, "onAudioSelected", 2)::invoke)
        playerSettings.subtitleSelected.observe(viewLifecycleOwner, ref(this, "onSubtitleSelected", 3)::invoke)
        // Settings events and action-view taps are dispatched through OverlayActionHandler with
        // this fragment and a case number.
        playerSettings.settingsEvent.observe(viewLifecycleOwner) { OverlayActionHandler(this, 3)(it) }
        // Player state goes through processPlayerState, which also hands TvPlayerState values to
        // the settings view model for its track lists.
        getPlayerViewModel().events.observe(viewLifecycleOwner, ::processPlayerState)
        favoriteViewModel.favoriteButtonState.observe(viewLifecycleOwner, ref(this, "favoriteStateChanged", 5)::invoke)
        ArrayUtils.collectInLifecycle(this, getStreamingViewModel().panelTab) {
            feedSwitcherOverlayComponents.processState(it as PanelTab)
        }
        ArrayUtils.collectInLifecycle(this, notificationViewModel.lockedNotification, ::showLockedNotification)
        // The screen's lock: the controls follow it.
        ArrayUtils.collectInLifecycle(this, liveViewModel.locked, ::onLockChanged)
        ArrayUtils.collectInLifecycle(this, notificationViewModel.adUrlClickError, ::showAdUrlClickErrorPopup)
        // Launched in the view's lifecycleScope, so it is cancelled when the view is
        // destroyed: the rewinds asked on the overlay.
        viewLifecycleOwner.lifecycleScope.launch { overlay.getTouchModel().collect(::onRewind) }
        favoriteViewModel.favoriteLiveData.observe(viewLifecycleOwner, ::processFavoriteActionSuccess)
        ArrayUtils.collectInLifecycle(this, notificationViewModel.slowInternetNotificationState, ::processSlowInternetNotificationState)
        // The error's content is not used, and any emitted error brings the overlay back.
        ArrayUtils.collectInLifecycle(this, errorViewModel.errors) { overlay.show() }
        // Each streamingProgress emission, whatever its value, triggers the activity's buy action.
        getStreamingViewModel().streamingProgress.observe(viewLifecycleOwner) { (requireActivity() as TvStreamingActivity).playerViewModel.onBuyClicked() }
        viewBinding.actionView.setOnClickListener { OverlayActionHandler(this, 0)(it) }
    }

    /**
     * Returns null when there is no player state yet or the state is not a TvPlayerState.
     */
    fun getPlayerInfo(): TvChannel? = (getPlayerViewModel().events.value as? TvPlayerState)?.channel

    /**
     * Like getPlayerInfo, this returns null without a TvPlayerState, and otherwise returns that
     * state's currentEpg.
     */
    fun getPlayerStatus(): MdsProgram? = (getPlayerViewModel().events.value as? TvPlayerState)?.currentEpg

    fun getInfoPanelViewModel(): ChannelAnalytics = infoPanelViewModel.value

    fun getPlayerViewModel(): PlayerStateFlow = playerViewModel.value

    fun getStreamingViewModel(): PlaybackViewModel = streamingViewModel.value

    /**
     * The timeline is reported only when both the channel and its current programme are known.
     * Otherwise nothing is sent.
     */
    fun showInfoPanel() {
        val playerInfo = getPlayerInfo()
        val playerStatus = getPlayerStatus()
        if (playerInfo != null) {
            if (playerStatus != null) {
                getInfoPanelViewModel().onTimelineChanged(playerInfo, playerStatus, Place.InfoPanel)
            }
        }
    }

    override fun onDestroyView() {
        // The overlay is released before super.onDestroyView, while its views still exist.
        overlay.release()
        super.onDestroyView()
    }

    // The fragment's own members that R8 moved into its dispatchers (OverlayActionHandler 0-3,
    // UiEventHandler 0-6, the bottom bar's VideoDecoderHolder) or lost, written from those bodies.

    /** The R8 function reference [id] of [UiEventHandler] to [name] of [receiver] (the first commit's StateObserverReference). */
    private fun ref(receiver: Any, name: String, id: Int) = UiEventHandler(1, receiver, receiver.javaClass, name, "", 0, id)

    /** Whether the screen's lock holds the controls (the view model's flag). */
    private val locked: Boolean get() = getStreamingViewModel().disposed

    /** The play/pause button (a tap on a faded overlay only shows it): the stream pauses or plays on. */
    private fun onPlayPauseClicked(overlayHidden: Boolean) {
        // Without a TvPlayerState there is nothing to toggle, so the tap is dropped.
        val state = getPlayerViewModel().events.value as? TvPlayerState ?: return
        when (val reason = getStreamingViewModel().blockReason) {
            // While the overlay is hidden or the screen is locked, the tap leaves playback as it
            // is.
            NotBlocked -> if (!overlayHidden && !locked) {
                // This pauses when the player is playing or not marked paused, and plays only when
                // it is neither playing nor paused. For example, isPlaying=false with
                // isPaused=false still sends PauseEvent.
                if (state.isPlaying || !state.isPaused) {
                    getPlayerViewModel().commands.send(PauseEvent)
                    getInfoPanelViewModel().onPausePressed(state.channel, state.currentEpg, Place.InfoPanel)
                } else {
                    getPlayerViewModel().commands.send(PlayEvent)
                    getInfoPanelViewModel().onPlayPressed(state.channel, state.currentEpg, Place.InfoPanel)
                }
            }
            // Under blackout, the last known blackout state is sent to the view model again
            // instead of toggling. If none has been observed yet, nothing happens.
            Blocked.BecauseOfBlackout -> blackoutViewModel.blackoutStateLiveData.value?.let(::onBlackoutStateChanged)
            else -> Logger.debug("play/pause blocked: $reason")
        }
    }

    /** The timeline let go at [positionSeconds] (epoch seconds of the stream). */
    private fun onSeek(positionSeconds: Long) {
        getPlayerViewModel().commands.send(StartFromEvent(positionSeconds))
    }

    /** A rewind asked on the overlay: the stream moves within the programme, or back to live. */
    private fun onRewind(touchModel: TouchModel) {
        // A locked screen refuses the rewind and shows the lock notice instead.
        if (locked) {
            notificationViewModel.showLockedNotification()
            return
        }
        // The view model chooses the target: live, a position in epoch seconds, or blocked. A
        // blocked result sends no command.
        when (val result = getStreamingViewModel().handleSeek(touchModel)) {
            SeekLive -> getPlayerViewModel().commands.send(GoLiveEvent)
            is SeekTo -> getPlayerViewModel().commands.send(StartFromEvent(result.positionSeconds))
            is SeekBlocked -> Unit
        }
    }

    /**
     * The Epg tab stores true and any other tab stores false. The tab is then made current and the
     * programme list rebuilt before the overlay restores its state.
     */
    private fun onFeedTabClicked(tab: PanelTab) {
        (getStreamingViewModel().settings as UserDataStore).setFeedProgramSelected(tab == PanelTab.Epg)
        getStreamingViewModel().panelTab.value = tab
        getStreamingViewModel().emitProgramList()
        overlay.componentManager.restoreState(true)
    }

    /** A programme on air in the strip: its channel plays (the playing channel's plays on). */
    private fun playProgram(program: MdsProgram) {
        // This plays the first loaded channel whose id matches the programme's channelId. With no
        // match, nothing plays.
        getStreamingViewModel().loadedItems.firstOrNull { (it as TvChannel).id == program.channelId }?.let { playChannel(it as TvChannel) }
    }

    private fun playChannel(channel: TvChannel) {
        // Choosing the channel that is already playing returns early, so neither the command nor
        // the analytics event is sent.
        getPlayerInfo()?.let { if (it.id == channel.id) return }
        getPlayerViewModel().commands.send(PlayChannelEvent(channel))
        getInfoPanelViewModel().onChannelSelected(channel, Place.InfoPanel, null)
    }

    /** The playing channel changed: the overlay shows again. */
    private fun onChannelShown() {
        overlay.show()
    }

    /** The player's state: the settings sheet's tracks, then the view model's slices (UiEventHandler case 4). */
    private fun processPlayerState(state: PlayerData) {
        (state as? TvPlayerState)?.let(trackSelectionViewModel::setPlayerState)
        // Only TvPlayerState values reach the settings view model, but this handler call receives
        // every state.
        ref(this, "processPlayerState", 4)(state)
    }

    /** A favourite added or removed (the R8 UiEventHandler's case 6). */
    private fun processFavoriteActionSuccess(added: Boolean) {
        ref(this, "processFavoriteActionSuccess", 6)(added)
        viewBinding.tvFavoriteMessage.visibility = View.VISIBLE
    }

    /** The channel's blackout: the controls may not play or seek what it covers. */
    fun onBlackoutStateChanged(state: BlackoutViewModel.BlackoutState) {
        // The second and third fields carry live and catch-up blocking, and the first is true only
        // when both are blocked. For example, live blocked alone gives (false, true, false).
        ref(getStreamingViewModel(), "onBlackoutStateChanged", 0)(BlackoutConfig(state.liveBlocked && state.catchUpBlocked, state.liveBlocked, state.catchUpBlocked))
    }

    /** The screen's lock: the controls and the view model follow it. */
    private fun onLockChanged(isLocked: Boolean) {
        val viewModel = getStreamingViewModel()
        // The flag is written first so that emitControls, onPlaybackChanged and the locked getter
        // all see the new value.
        viewModel.disposed = isLocked
        playbackViewOverlayComponent.setControlsLocked(isLocked)
        viewModel.emitControls()
        viewModel.onPlaybackChanged()
    }

    /** A price to pay shows the buy button over the picture. */
    private fun processPurchaseState(state: PurchaseState?) {
        val info = state as? PurchaseInfo
        // Only a PurchaseInfo shows the buy button, and null or any other state hides it.
        viewBinding.actionView.visibility = if (info != null) View.VISIBLE else View.GONE
    }

    private fun showLockedNotification(visible: Boolean) {
        viewBinding.lockedNotification.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showAdUrlClickErrorPopup(visible: Boolean) = showNotification(visible, R.string.player_ad_url_error)

    private fun processSlowInternetNotificationState(visible: Boolean) = showNotification(visible, R.string.player_slow_internet)

    private fun showNotification(visible: Boolean, text: Int) {
        // The text is set only when showing, so hiding keeps the last text in the view.
        if (visible) viewBinding.notification.setText(text)
        viewBinding.notification.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The bottom bar's icons (the R8 VideoDecoderHolder of the bar and its lock). */
    private inner class BottomBarActionListener : BottomBarIconClickListener {
        override fun onSettingsClicked() {
            // The overlay is expanded before the dialog opens. The tag lookup keeps a second
            // dialog from opening once the first has been added.
            overlay.setExpanded(true)
            if (childFragmentManager.findFragmentByTag(SETTINGS_TAG) == null) {
                PlayerSettingDialog().show(childFragmentManager, SETTINGS_TAG)
            }
        }

        override fun onWidePlayerIconClicked() = getPlayerViewModel().commands.send(ToggleScaleEvent)

        /**
         * This flips the lock from its current value, and the change comes back through
         * liveViewModel.locked into onLockChanged.
         */
        override fun onLockClicked() = liveViewModel.setLocked(!liveViewModel.locked.value)

        override fun onLiveClicked() {
            getPlayerViewModel().commands.send(GoLiveEvent)
            // A live analytics event is sent only when a channel is known.
            getPlayerInfo()?.let { getInfoPanelViewModel().onLivePressed(it, Place.InfoPanel) }
        }

        override fun onFavoriteChanged(isFavorite: Boolean) {
            val channel = getPlayerInfo()
            favoriteViewModel.setFavorite(isFavorite, channel?.id ?: "")
            if (channel != null) {
                getInfoPanelViewModel().onFavoritePressed(isFavorite, channel, getPlayerStatus(), Place.InfoPanel)
            }
            // The bar's callback, if one is set, runs after the favourite is stored and reported.
            bottomBarComponent.callback?.invoke()
        }

        override fun onDisableAdvertClicked() {
            (requireActivity() as TvStreamingActivity).playerViewModel.onBuyClicked()
        }
    }

    private companion object {
        /**
         * The same tag shows the settings dialog and finds an existing one.
         */
        private const val SETTINGS_TAG = "PlayerSettingDialog"
    }
}
