package valvovia

import android.os.Bundle
import android.view.View
import com.zenrorio.tricoloronline.mobile.R
import kotlin.LazyThreadSafetyMode

/**
 * Every view model and overlay component is created in onViewCreated and read from the main
 * thread, so callbacks must not reach the lateinit fields before then.
 */
class LiveTvFragment : BaseFragment(R.layout.fmt_overlay_tv_player) {

    val viewBinding: FmtOverlayTvPlayerBinding by ViewBindingUtils.viewBinding(this, OverlayTvPlayerBindingInflater.INSTANCE)
    /**
     * NONE skips locking, so these lazies must only be first read from one thread.
     */
    private val streamingViewModel: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.NONE, ViewModelProducer(17, this, LiveTvFragmentProducer(this, 10)))
    private val infoPanelViewModel: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.NONE, ViewModelProducer(13, this, LiveTvFragmentProducer(this, 4)))
    private val errorViewModel: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.NONE, ViewModelProducer(14, this, LiveTvFragmentProducer(this, 5)))
    private val blackoutViewModel: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.NONE, ViewModelProducer(15, this, LiveTvFragmentProducer(this, 6)))
    private val favoriteViewModel2: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.NONE, ViewModelProducer(16, this, LiveTvFragmentProducer(this, 7)))
    private val playerViewModel: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.NONE, ViewModelProducer(8, this, LiveTvFragmentProducer(this, 8)))
    private val favoriteViewModel: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.NONE, ViewModelProducer(9, this, LiveTvFragmentProducer(this, 0)))
    private val liveViewModel: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.NONE, ViewModelProducer(10, this, LiveTvFragmentProducer(this, 1)))
    private val trackSelectionViewModel: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.NONE, ViewModelProducer(11, this, LiveTvFragmentProducer(this, 2)))
    private val notificationViewModel: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.NONE, ViewModelProducer(12, this, LiveTvFragmentProducer(this, 3)))
    /**
     * Unlike the view-model lazies, this one locks on first access, so it may be first read from
     * any thread.
     */
    private val eventBinding: Lazy<Any?> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, LiveTvFragmentProducer(this, 9))
    /**
     * Rebuilt in every onViewCreated; reading it before the first view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var overlay: PlayerOverlayController
    lateinit var playPauseOverlayComponent: PlayPauseOverlayComponent
    lateinit var toolbarOverlayComponent: TvStreamingToolbarOverlayComponent
    lateinit var playbackViewOverlayComponent: TvStreamingPlaybackOverlayComponent
    lateinit var feedViewOverlayComponent: TvStreamingFeedOverlayComponent
    lateinit var doubleTapRewindOverlayComponent: DoubleTapOverlayComponent
    lateinit var feedSwitcherOverlayComponents: FeedSwitcherOverlayComponent
    lateinit var bottomBarComponent: TvStreamingBottomBarOverlayComponent
    lateinit var rewindButtonsOverlayComponent: RewindButtonsOverlayComponent

    /**
     * onStart follows onViewCreated, so the overlay exists here. Transitions are cancelled while
     * the fragment is started and set up again in onStop.
     */
    override fun onStart() {
        super.onStart()
        overlay.cancelTransitions()
    }

    override fun onStop() {
        super.onStop()
        overlay.setupTransitions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The overlay must exist before the components, because the rewind buttons take its touch
        // model.
        overlay = PlayerOverlayController(null, null, 0, 0, 0)
        overlay.attachTouchListener(viewBinding.motionLayout)
        playPauseOverlayComponent = PlayPauseOverlayComponent(
            viewBinding.playPause,
            PlayPauseActionListener(this),
            LiveTvFragmentCallbacks(this, 1)
        )
        playbackViewOverlayComponent = TvStreamingPlaybackOverlayComponent(viewBinding.playback, PlaybackActionListener(this, 14))
        toolbarOverlayComponent = TvStreamingToolbarOverlayComponent(
            viewBinding.toolbar,
            viewBinding.motionLayout,
            ToolbarActionListener(this, 9)
        )
        val feedActionListener = FeedActionListener(this)
        val timePattern = getString(R.string.epg_event_time_pattern)
        resources.getDimensionPixelSize(R.dimen.on_air_program_logo_elevation)
        resources.getDimensionPixelSize(R.dimen.on_air_program_logo_elevation_selected)
        resources.getDimensionPixelSize(R.dimen.on_air_channel_logo_elevation)
        resources.getDimensionPixelSize(R.dimen.on_air_channel_logo_elevation_selected)
        // Horizontal offsets that center the current channel item and the current program item on screen.
        val channelItemSize = resources.getDimension(R.dimen.onair_cur_channel_item_size)
        // Centers the current channel item: with a 1080 px wide screen and a 200 px item, 540 -
        // 100 = 440. The width is halved as an integer, so 1081 px also gives 540. toInt drops the
        // fraction, and the result goes negative when the item is wider than the screen.
        val channelOffset = (requireContext().resources.displayMetrics.widthPixels / 2 - channelItemSize / 2.0f).toInt()
        val programPadding = resources.getDimension(R.dimen.program_padding_horizontal)
        val programWidth = resources.getDimension(R.dimen.program_item_width)
        val programLeftMargin = resources.getDimension(R.dimen.program_current_element_left_margin)
        // Centers the current program item after its padding and left margin. With a 1080 px
        // screen, 16 px padding, 24 px margin and a 300 px item: 540 - 16 - 24 - 150 = 350.
        val programOffset = (requireContext().resources.displayMetrics.widthPixels / 2 - programPadding - programLeftMargin -
            programWidth / 2.0f).toInt()
        feedViewOverlayComponent = TvStreamingFeedOverlayComponent(
            viewBinding.feed,
            viewBinding.motionLayout,
            timePattern,
            channelOffset,
            programOffset,
            feedActionListener
        )
        doubleTapRewindOverlayComponent = DoubleTapOverlayComponent(viewBinding.doubleTapOverlay, DoubleTapActionListener(this, 4))
        feedSwitcherOverlayComponents = FeedSwitcherOverlayComponent(
            viewBinding.feedSwitcher,
            viewBinding.motionLayout,
            FeedSwitcherActionListener(this, 27)
        )
        bottomBarComponent = TvStreamingBottomBarOverlayComponent(viewBinding.bottomBar, BottomBarActionListener(this))
        // Reads the touch model of the overlay created above, so this call must stay after the
        // overlay is built.
        rewindButtonsOverlayComponent = RewindButtonsOverlayComponent(overlay.getTouchModel(), viewBinding.rewindButtons)
        // Registered only after every component is built, so the controller never receives an
        // uninitialized component.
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
        // Each component receives only its own slice of the streaming state through processState.
        // Observers tied to viewLifecycleOwner stop at onDestroyView, so none of them outlives the
        // view whose bindings they hold.
        ArrayUtils.collectInLifecycle(
            this, getStreamingViewModel().playPauseState,
            SuspendMethodReference(
                2, playPauseOverlayComponent, PlayPauseOverlayComponent::class.java, "processState",
                "processState(Lcom/zenrorio/phoenix/ui/screen/player/overlay/components/PlayPauseOverlayComponent\$State;)V",
                4, 29
            )
        )
        getStreamingViewModel().toolbarState.observe(
            viewLifecycleOwner,
            ObserverAdapter(
                StateObserverReference(
                    1, toolbarOverlayComponent, TvStreamingToolbarOverlayComponent::class.java, "processState",
                    "processState(Lcom/zenrorio/phoenix/ui/screen/player/overlay/components/TvStreamingToolbarOverlayComponent\$State;)V",
                    0, 7
                ), 25
            )
        )
        getStreamingViewModel().playbackState.observe(
            viewLifecycleOwner,
            ObserverAdapter(
                StateObserverReference(
                    1, playbackViewOverlayComponent, TvStreamingPlaybackOverlayComponent::class.java, "processState",
                    "processState(Lcom/zenrorio/phoenix/ui/screen/player/overlay/components/TvStreamingPlaybackOverlayComponent\$State;)V",
                    0, 8
                ), 25
            )
        )
        getStreamingViewModel().feedState.observe(
            viewLifecycleOwner,
            ObserverAdapter(
                StateObserverReference(
                    1, feedViewOverlayComponent, TvStreamingFeedOverlayComponent::class.java, "processState",
                    "processState(Lcom/zenrorio/phoenix/ui/screen/player/overlay/components/TvStreamingFeedOverlayComponent\$State;)V",
                    0, 9
                ), 25
            )
        )
        getStreamingViewModel().doubleTapState.observe(
            viewLifecycleOwner,
            ObserverAdapter(
                StateObserverReference(
                    1, doubleTapRewindOverlayComponent, DoubleTapOverlayComponent::class.java, "processState",
                    "processState(Lcom/zenrorio/phoenix/ui/screen/player/overlay/components/DoubleTapOverlayComponent\$State;)V",
                    0, 10
                ), 25
            )
        )
        getStreamingViewModel().bottomBarState.observe(
            viewLifecycleOwner,
            ObserverAdapter(
                StateObserverReference(
                    1, bottomBarComponent, TvStreamingBottomBarOverlayComponent::class.java, "processState",
                    "processState(Lcom/zenrorio/phoenix/ui/screen/player/overlay/components/TvStreamingBottomBarOverlayComponent\$State;)V",
                    0, 11
                ), 25
            )
        )
        ArrayUtils.collectInLifecycle(
            this, getStreamingViewModel().rewindButtonsState,
            SuspendStateReference(
                2, rewindButtonsOverlayComponent, RewindButtonsOverlayComponent::class.java, "processState",
                "processState(Lcom/zenrorio/phoenix/ui/screen/player/overlay/components/RewindButtonsOverlayComponent\$State;)V",
                4, 4
            )
        )
        // One-off overlay events go to a fragment callback rather than to a component.
        getStreamingViewModel().overlayEvents.observe(viewLifecycleOwner, ObserverAdapter(LiveTvFragmentCallbacks(this, 2), 25))
        // Purchase state is handled by the fragment itself, not by an overlay component.
        ArrayUtils.collectInLifecycle(
            this, getStreamingViewModel().purchaseState,
            SuspendStateReference(
                2, this, LiveTvFragment::class.java, "processPurchaseState",
                "processPurchaseState(Lcom/zenrorio/phoenix/ui/global/streaming/tv/TvPurchaseState;)V", 4, 5
            )
        )
        (blackoutViewModel.value as BlackoutTextProvider).blackoutState.observe(
            viewLifecycleOwner,
            ObserverAdapter(
                StateObserverReference(
                    1, getStreamingViewModel(), PlaybackViewModel::class.java, "onBlackoutStateChanged",
                    "onBlackoutStateChanged(Lcom/zenrorio/phoenix/viewmodel/blackout/BlackoutViewModel\$BlackoutState;)V", 0, 0
                ), 25
            )
        )
        // The cast throws ClassCastException if this lazy yields any other type. The same holds
        // for every cast of a lazy value below.
        val playerSettings = trackSelectionViewModel.value as PlayerSettingViewModel
        playerSettings.selectedQuality.observe(
            viewLifecycleOwner,
            ObserverAdapter(
                StateObserverReference(
                    1, this, LiveTvFragment::class.java, "onQualitySelected",
                    "onQualitySelected(Lcom/zenrorio/videoplayer/core/StreamQuality;)V", 0, 1
                ), 25
            )
        )
        playerSettings.selectedAudio.observe(
            viewLifecycleOwner,
            ObserverAdapter(
                StateObserverReference(
                    1, this, LiveTvFragment::class.java, "onAudioSelected",
                    "onAudioSelected(Lcom/zenrorio/videoplayer/core/AudioTrack;)V", 0, 2
                ), 25
            )
        )
        playerSettings.selectedSubtitle.observe(
            viewLifecycleOwner,
            ObserverAdapter(
                StateObserverReference(
                    1, this, LiveTvFragment::class.java, "onSubtitleSelected",
                    "onSubtitleSelected(Lcom/zenrorio/phoenix/ui/screen/player/setting/SubtitleTrackSelected;)V", 0, 3
                ), 25
            )
        )
        playerSettings.selectionEvents.observe(viewLifecycleOwner, ObserverAdapter(LiveTvFragmentCallbacks(this, 3), 25))
        // The player state here also backs getPlayerInfo and getPlayerStatus.
        getPlayerViewModel().playerState.observe(
            viewLifecycleOwner,
            ObserverAdapter(
                StateObserverReference(
                    1, this, LiveTvFragment::class.java, "processPlayerState",
                    "processPlayerState(Lcom/zenrorio/phoenix/viewmodel/player/events/PlayerState;)V", 0, 4
                ), 25
            )
        )
        (favoriteViewModel.value as SubscriptionHolder).favoriteState.observe(
            viewLifecycleOwner,
            ObserverAdapter(
                StateObserverReference(
                    1, this, LiveTvFragment::class.java, "favoriteStateChanged",
                    "favoriteStateChanged(Lcom/zenrorio/phoenix/ui/global/ToggleButtonState;)V", 0, 5
                ), 25
            )
        )
        ArrayUtils.collectInLifecycle(
            this, getStreamingViewModel().displayFeedType,
            SuspendMethodReference(
                2, feedSwitcherOverlayComponents, FeedSwitcherOverlayComponent::class.java, "processState",
                "processState(Lcom/zenrorio/phoenix/viewmodel/player/TvStreamingFragmentViewModel\$DisplayFeedType;)V", 4,
                26
            )
        )
        ArrayUtils.collectInLifecycle(
            this, getStreamingViewModel().lockedNotification,
            SuspendMethodReference(
                2, this, LiveTvFragment::class.java, "showLockedNotification", "showLockedNotification(Z)V", 4, 27
            )
        )
        // Collected through a dedicated block rather than a method reference.
        ArrayUtils.collectInLifecycle(this, (liveViewModel.value as CoroutineOwner).updates, UpdateCollectorBlock(this, null, 25))
        ArrayUtils.collectInLifecycle(
            this, getStreamingViewModel().adUrlClickError,
            SuspendMethodReference(
                2, this, LiveTvFragment::class.java, "showAdUrlClickErrorPopup", "showAdUrlClickErrorPopup(Z)V", 4, 28
            )
        )
        // Launched in the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed, not when the view is.
        CoroutineLaunchers.launch(AppUtils.lifecycleScope(this), null, null, LaunchedBlock(this, null, 24), 3)
        (favoriteViewModel.value as SubscriptionHolder).favoriteActionSuccess.observe(
            viewLifecycleOwner,
            ObserverAdapter(
                StateObserverReference(
                    1, this, LiveTvFragment::class.java, "processFavoriteActionSuccess",
                    "processFavoriteActionSuccess(Z)V", 0, 6
                ), 25
            )
        )
        ArrayUtils.collectInLifecycle(
            this, (favoriteViewModel.value as SubscriptionHolder).favoriteNotification,
            SuspendStateReference(
                2, this, LiveTvFragment::class.java, "showFavoriteNotification", "showFavoriteNotification(Z)V", 4, 0
            )
        )
        ArrayUtils.collectInLifecycle(
            this, (notificationViewModel.value as TvNotificationViewModel).liveNotificationState,
            SuspendStateReference(
                2, this, LiveTvFragment::class.java, "processLiveNotificationState",
                "processLiveNotificationState(Z)V", 4, 1
            )
        )
        ArrayUtils.collectInLifecycle(
            this, (notificationViewModel.value as TvNotificationViewModel).blackOutNotificationState,
            SuspendStateReference(
                2, this, LiveTvFragment::class.java, "processBlackOutNotificationState",
                "processBlackOutNotificationState-9A8xt5s(Ljava/lang/String;)V", 4, 2
            )
        )
        ArrayUtils.collectInLifecycle(
            this, (notificationViewModel.value as TvNotificationViewModel).slowInternetNotificationState,
            SuspendStateReference(
                2, this, LiveTvFragment::class.java, "processSlowInternetNotificationState",
                "processSlowInternetNotificationState(Lcom/zenrorio/util/architecture/UiText;)V", 4, 3
            )
        )
        ArrayUtils.collectInLifecycle(this, (errorViewModel.value as PlayerErrorViewModel).errors, ErrorCollectorBlock(this, null, 7))
        // Set last, so a click can only arrive after every component and subscription above
        // exists.
        ViewClicks.setOnClick(viewBinding.actionView, LiveTvFragmentCallbacks(this, 0))
    }

    /**
     * Returns null when there is no player state yet or the state is not a ChannelPlayerState.
     */
    fun getPlayerInfo(): ChannelInfo? = (getPlayerViewModel().playerState.value as? ChannelPlayerState)?.channel

    /**
     * Returns null under the same conditions as getPlayerInfo, or when the state has no current
     * program.
     */
    fun getPlayerStatus(): EpgProgram? = (getPlayerViewModel().playerState.value as? ChannelPlayerState)?.currentEpg

    fun getInfoPanelViewModel(): ChannelAnalytics = infoPanelViewModel.value as ChannelAnalytics

    fun getPlayerViewModel(): PlayerStateFlow = playerViewModel.value as PlayerStateFlow

    fun getStreamingViewModel(): PlaybackViewModel = streamingViewModel.value as PlaybackViewModel

    /**
     * Reports the timeline only when both the channel and its current program are known. Otherwise
     * it does nothing.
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

    /**
     * The overlay is released before super, while the view it is attached to still exists.
     */
    override fun onDestroyView() {
        overlay.release()
        super.onDestroyView()
    }
}
