package valvovia

import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.zenrorio.tricoloronline.mobile.R

import java.util.Objects

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SeriesPlayerFragment : BaseLoadingFragment(R.layout.fmt_overlay_series_player) {

    lateinit var overlay: PlayerOverlayController
    lateinit var playPauseOverlayComponent: PlayPauseOverlayComponent
    lateinit var toolbarOverlayComponent: PlayerToolbarPresenter
    lateinit var playbackOverlayComponent: PlaybackControlsPresenter
    lateinit var doubleTapRewindOverlayComponent: DoubleTapOverlayController
    lateinit var streamTimestampsOverlayComponent: VodStreamTimestampsOverlayComponent
    lateinit var rewindButtonsOverlayComponent: LiveSwitcherView
    lateinit var vodBottomBarOverlayComponent: PlayerBottomBarPresenter
    lateinit var seriesNavigationOverlay: SeriesNavigationOverlay

    val viewBinding: FmtOverlaySeriesPlayerBinding by ViewBindingUtils.viewBinding(this, SeriesPlayerBindingFactory.BINDER)

    /**
     * These lazies are unsynchronized. Each is first read from lifecycle callbacks on the main
     * thread, so no locking is involved.
     */
    private val playerViewModelLazy =
        lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(15, this, FragmentValueProducer(this, 3)))
    private val infoPopupsViewModelLazy =
        lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(16, this, FragmentValueProducer(this, 4)))
    private val playerStateViewModelLazy =
        lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(19, this, FragmentValueProducer(this, 9)))
    private val episodeSwitchViewModelLazy =
        lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(17, this, FragmentValueProducer(this, 5)))
    private val secondaryViewModelLazy =
        lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(18, this, FragmentValueProducer(this, 6)))
    private val trackSelectionViewModelLazy =
        lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(11, this, FragmentValueProducer(this, 7)))
    private val playerEventsViewModelLazy =
        lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(12, this, FragmentValueProducer(this, 0)))
    private val seriesContentViewModelLazy =
        lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(13, this, FragmentValueProducer(this, 1)))
    private val seriesNavigationViewModelLazy =
        lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(14, this, FragmentValueProducer(this, 2)))
    /**
     * Unlike the other lazies, this one is synchronized, so its first read may come from any
     * thread.
     */
    private val playbackTrackerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, FragmentValueProducer(this, 8))

    /**
     * Registered as a property initializer because an activity result launcher must be registered
     * before the fragment is created; registering later throws.
     */
    val resultLauncher = registerForActivityResult(PinPopupResultContract(3), FragmentResultCallback(this, 4))

    val playerViewModel: PlayerViewModel
        get() = playerViewModelLazy.value as PlayerViewModel

    val infoPopupsViewModel: ParentalPinPresenter
        get() = infoPopupsViewModelLazy.value as ParentalPinPresenter

    val playerStateViewModel: PlayerStateViewModel
        get() = playerStateViewModelLazy.value as PlayerStateViewModel

    private val episodeSwitchViewModel: EpisodeSwitchPresenter
        get() = episodeSwitchViewModelLazy.value as EpisodeSwitchPresenter

    private val secondaryViewModel: AdViewModel
        get() = secondaryViewModelLazy.value as AdViewModel

    private val trackSelectionViewModel: VodPlayerSettingsViewModel
        get() = trackSelectionViewModelLazy.value as VodPlayerSettingsViewModel

    val playerEventsViewModel: PlayerStateFlow
        get() = playerEventsViewModelLazy.value as PlayerStateFlow

    val seriesContentViewModel: SeriesLoader
        get() = seriesContentViewModelLazy.value as SeriesLoader

    private val seriesNavigationViewModel: SeriesNavigationViewModel
        get() = seriesNavigationViewModelLazy.value as SeriesNavigationViewModel

    /**
     * Unregistering here pairs with registering in onStart, so onDialogAction only receives events
     * while the fragment is started.
     */
    override fun onStop() {
        super.onStop()
        overlay.stop()
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        // The overlay is assigned in onViewCreated, which runs before onStart, so this lateinit is
        // already set here.
        overlay.start()
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Objects.toString(view)
        Objects.toString(savedInstanceState)
        Objects.toString(resources.configuration)
        FragmentExtensions.applyWindowInsets(this, SeriesPlayerCallback(this, 0))
        // The overlay must be built first, because the rewind component and the series navigation
        // overlay below take it or its rewind click flow.
        overlay = PlayerOverlayController(
            SeriesPlayerAction(this, 0),
            viewBinding.root,
            R.id.transition_when_overlay_visibility_is_changed,
            R.id.overlay_shown_navigation_hidden,
            R.id.overlay_hidden_navigation_hidden,
        )
        overlay.attach(viewBinding.root)
        playPauseOverlayComponent = PlayPauseOverlayComponent(
            viewBinding.playPauseOverlay,
            PlayerOverlayCallback(this, 4),
            SeriesPlayerCallback(this, 7),
        )
        toolbarOverlayComponent = PlayerToolbarPresenter(viewBinding.toolbar, SeekChangeAdapter(this))
        playbackOverlayComponent = PlaybackControlsPresenter(viewBinding.playbackControls, PlaybackControlsCallback(this, 1))
        doubleTapRewindOverlayComponent = DoubleTapOverlayController(viewBinding.doubleTapOverlay, DelegateAdapter(this))
        streamTimestampsOverlayComponent =
            VodStreamTimestampsOverlayComponent(viewBinding.streamTimestamps, SeriesPlayerCallback(this, 3))
        rewindButtonsOverlayComponent = LiveSwitcherView(overlay.rewindClicks(), viewBinding.rewindButtons)
        vodBottomBarOverlayComponent = PlayerBottomBarPresenter(viewBinding.bottomBar, FragmentCallback(this, 28))
        val additionalButtonsContainer = viewBinding.additionalButtons
        val subtitleOverlayComponent = SubtitleOverlayComponent(additionalButtonsContainer)
        seriesNavigationOverlay = SeriesNavigationOverlay(
            viewBinding.seriesNavigation,
            viewBinding.root,
            overlay,
            this,
            this.playerEventsViewModel,
            ActionFunctionReference(0, seriesContentViewModel, SeriesLoader::class.java, "loadContent", "loadContent()V", 0, 18),
            ActionFunctionReference(
                0,
                seriesContentViewModel,
                SeriesLoader::class.java,
                "setFocusOnCurrentEpisode",
                "setFocusOnCurrentEpisode()V",
                0,
                19,
            ),
            SeriesPlayerAction(this, 1),
        )
        // Tied to the view lifecycle, so it is cancelled when the view is destroyed and launched
        // again for each new view.
        viewLifecycleOwner.lifecycleScope.launch(block = SeriesPlayerCoroutine(this, null, 0))
        val list = listOf<OverlayComponent>(
            playPauseOverlayComponent,
            toolbarOverlayComponent,
            playbackOverlayComponent,
            doubleTapRewindOverlayComponent,
            streamTimestampsOverlayComponent,
            rewindButtonsOverlayComponent,
            vodBottomBarOverlayComponent,
            subtitleOverlayComponent,
            seriesNavigationOverlay,
        )
        // Called only once all nine components exist, so the overlay never sees a partial list.
        overlay.setComponents(list)
        FragmentFlowUtils.collectFlow(this, seriesContentViewModel.contentState, SuspendFragmentAction(this, null, 10))
        FragmentFlowUtils.collectFlow(
            this,
            seriesContentViewModel.navigationPosition,
            FlowFunctionReference(2, seriesNavigationViewModel, SeriesNavigationViewModel::class.java, "setSeriesNavigationPositionEvent", "setSeriesNavigationPositionEvent(Lcom/zenrorio/phoenix/core/model/ui/series/SeriesNavigationPosition;)V", 4, 14)
        )
        FragmentFlowUtils.collectEvents(
            this,
            seriesNavigationViewModel.episodeClickEvents,
            EventFunctionReference(1, this, SeriesPlayerFragment::class.java, "handleSeriesNavigationEpisodeClickEvent", "handleSeriesNavigationEpisodeClickEvent(Lcom/zenrorio/phoenix/ui/screen/series/detail/SeriesNavigationViewModel\$EpisodeClickEvent;)V", 0, 28)
        )
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so a
        // recreated view does not collect duplicate callbacks.
        playerViewModel.playPauseState.observe(viewLifecycleOwner, ObserverAdapter(ObserverFunctionReference(1, playPauseOverlayComponent, PlayPauseOverlayComponent::class.java, "processState", "processState(Lcom/zenrorio/phoenix/ui/screen/player/overlay/components/PlayPauseOverlayComponent\$State;)V", 0, 5), 21))
        playerViewModel.toolbarState.observe(viewLifecycleOwner, ObserverAdapter(ObserverFunctionReference(1, toolbarOverlayComponent, PlayerToolbarPresenter::class.java, "processState", "processState(Lcom/zenrorio/phoenix/ui/screen/player/overlay/components/VodToolbarOverlayComponent\$State;)V", 0, 6), 21))
        playerViewModel.playbackState.observe(viewLifecycleOwner, ObserverAdapter(ObserverFunctionReference(1, playbackOverlayComponent, PlaybackControlsPresenter::class.java, "processState", "processState(Lcom/zenrorio/phoenix/ui/screen/player/overlay/components/VodPlaybackOverlayComponent\$State;)V", 0, 7), 21))
        playerViewModel.doubleTapState.observe(viewLifecycleOwner, ObserverAdapter(ObserverFunctionReference(1, doubleTapRewindOverlayComponent, DoubleTapOverlayController::class.java, "processState", "processState(Lcom/zenrorio/phoenix/ui/screen/player/overlay/components/DoubleTapOverlayComponent\$State;)V", 0, 8), 21))
        playerViewModel.streamTimestampsState.observe(viewLifecycleOwner, ObserverAdapter(ObserverFunctionReference(1, streamTimestampsOverlayComponent, VodStreamTimestampsOverlayComponent::class.java, "processState", "processState(Lcom/zenrorio/phoenix/ui/screen/player/overlay/components/VodStreamTimestampsOverlayComponent\$State;)V", 0, 9), 21))
        FragmentFlowUtils.collectFlow(
            this,
            playerViewModel.rewindButtonsState,
            FlowFunctionReference(2, rewindButtonsOverlayComponent, LiveSwitcherView::class.java, "processState", "processState(Lcom/zenrorio/phoenix/ui/screen/player/overlay/components/RewindButtonsOverlayComponent\$State;)V", 4, 23)
        )
        playerViewModel.bottomBarState.observe(viewLifecycleOwner, ObserverAdapter(ObserverFunctionReference(1, vodBottomBarOverlayComponent, PlayerBottomBarPresenter::class.java, "processState", "processState(Lcom/zenrorio/phoenix/ui/screen/player/overlay/components/VodBottomBarOverlayComponent\$State;)V", 0, 10), 21))
        playerViewModel.smokingScenesNotification.observe(viewLifecycleOwner, ObserverAdapter(ObserverFunctionReference(1, this, SeriesPlayerFragment::class.java, "onStartNotifyOfSmokingScenes", "onStartNotifyOfSmokingScenes(Z)V", 0, 11), 21))
        FragmentFlowUtils.collectFlow(
            this,
            playerViewModel.seriesNavigationState,
            FlowFunctionReference(2, seriesNavigationOverlay, SeriesNavigationOverlay::class.java, "processState", "processState(Lcom/zenrorio/phoenix/ui/screen/player/overlay/components/SeriesNavigationOverlayComponent\$State;)V", 4, 24)
        )
        FragmentFlowUtils.collectEvents(this, playerViewModel.playerCommandEvents, SeriesPlayerCallback(this, 4))
        FragmentFlowUtils.collectEvents(this, playerViewModel.playerUiEvents, SeriesPlayerCallback(this, 5))
        FragmentFlowUtils.collectEvents(
            this,
            playerViewModel.episodeSwitchErrorEvents,
            EventFunctionReference(1, this, SeriesPlayerFragment::class.java, "showEpisodeSwitchErrorDialog", "showEpisodeSwitchErrorDialog(Lcom/zenrorio/phoenix/ui/global/streaming/error/ErrorMessage;)V", 0, 29)
        )
        val settings = trackSelectionViewModel
        settings.qualitySelected.observe(viewLifecycleOwner, ObserverAdapter(ObserverFunctionReference(1, this, SeriesPlayerFragment::class.java, "onQualitySelected", "onQualitySelected(Lcom/zenrorio/videoplayer/core/StreamQuality;)V", 0, 0), 21))
        settings.audioSelected.observe(viewLifecycleOwner, ObserverAdapter(ObserverFunctionReference(1, this, SeriesPlayerFragment::class.java, "onAudioSelected", "onAudioSelected(Lcom/zenrorio/videoplayer/core/AudioTrack;)V", 0, 1), 21))
        settings.subtitleSelected.observe(viewLifecycleOwner, ObserverAdapter(ObserverFunctionReference(1, this, SeriesPlayerFragment::class.java, "onSubtitleSelected", "onSubtitleSelected(Lcom/zenrorio/phoenix/ui/screen/player/setting/SubtitleTrackSelected;)V", 0, 2), 21))
        settings.settingsDismissed.observe(viewLifecycleOwner, ObserverAdapter(SeriesPlayerCallback(this, 6), 21))
        // Ad markers are forwarded to the player ViewModel rather than to a view component.
        secondaryViewModel.adMarkers.observe(viewLifecycleOwner, ObserverAdapter(ObserverFunctionReference(1, playerViewModel, PlayerViewModel::class.java, "dispatchAdMarkersReady", "dispatchAdMarkersReady(Ljava/util/List;)V", 0, 3), 21))
        playerEventsViewModel.playerState.observe(viewLifecycleOwner, ObserverAdapter(ObserverFunctionReference(1, this, SeriesPlayerFragment::class.java, "processPlayerState", "processPlayerState(Lcom/zenrorio/phoenix/viewmodel/player/events/PlayerState;)V", 0, 4), 21))
        FragmentFlowUtils.collectFlow(
            this,
            infoPopupsViewModel.ageNotificationState,
            FlowFunctionReference(2, this, SeriesPlayerFragment::class.java, "processAgeNotificationState", "processAgeNotificationState(Lcom/zenrorio/phoenix/ui/screen/player/infopopup/InfoPopupsViewModel\$GenericNotificationParam;)V", 4, 15)
        )
        FragmentFlowUtils.collectFlow(
            this,
            infoPopupsViewModel.smokeNotificationState,
            FlowFunctionReference(2, this, SeriesPlayerFragment::class.java, "processSmokeNotificationState", "processSmokeNotificationState(Lcom/zenrorio/phoenix/ui/screen/player/infopopup/InfoPopupsViewModel\$GenericNotificationParam;)V", 4, 16)
        )
        FragmentFlowUtils.collectFlow(
            this,
            infoPopupsViewModel.lockedNotificationState,
            FlowFunctionReference(2, this, SeriesPlayerFragment::class.java, "showLockedNotification", "showLockedNotification(Z)V", 4, 17)
        )
        // Rendered directly onto the pin popup TextView, with no fragment method in between.
        FragmentFlowUtils.collectFlow(
            this,
            infoPopupsViewModel.parentPinPopupState,
            FlowFunctionReference(2, viewBinding.parentPinPopup, ParentPinPopupRenderer::class.java, "renderParentPinPopup", "renderParentPinPopup(Landroid/widget/TextView;Lcom/zenrorio/phoenix/ui/screen/player/infopopup/ParentPinPopupState;)V", 5, 18)
        )
        FragmentFlowUtils.collectFlow(
            this,
            infoPopupsViewModel.slowInternetNotificationState,
            FlowFunctionReference(2, this, SeriesPlayerFragment::class.java, "processSlowInternetNotificationState", "processSlowInternetNotificationState(Lcom/zenrorio/phoenix/ui/screen/player/infopopup/InfoPopupsViewModel\$GenericNotificationParam;)V", 4, 19)
        )
        val flow = secondaryViewModel.adEvents
        FragmentFlowUtils.collectFlow(this, flow, SeriesPlayerFlowAction(this, null, 1))
        FragmentFlowUtils.collectFlow(
            this,
            infoPopupsViewModel.adUrlClickErrorState,
            FlowFunctionReference(2, this, SeriesPlayerFragment::class.java, "showAdUrlClickErrorPopup", "showAdUrlClickErrorPopup(Z)V", 4, 20)
        )
        // The content state is mapped to a boolean before it reaches the player ViewModel, which
        // only takes the error flag.
        FragmentFlowUtils.collectFlow(
            this,
            MappedFlow(seriesContentViewModel.contentState, 18),
            FlowFunctionReference(2, playerViewModel, PlayerViewModel::class.java, "isSeriesNavigationErrorStateOccurs", "isSeriesNavigationErrorStateOccurs(Z)V", 4, 21)
        )
        // This uses the fragment's lifecycleScope, not the view's, so the coroutine survives
        // onDestroyView and runs until the fragment itself is destroyed.
        lifecycleScope.launch(block = SeriesPlayerCoroutine(this, null, 1))
        FragmentFlowUtils.collectFlow(this, episodeSwitchViewModel.switchState, SuspendFlowAction(this, null, 4))
        FragmentFlowUtils.collectFlow(
            this,
            overlay.rewindClicks(),
            FlowFunctionReference(2, this, SeriesPlayerFragment::class.java, "logRewindEvent", "logRewindEvent(Lcom/zenrorio/phoenix/ui/widget/player/playeroverlay/PlayerOverlayTouchProcessor\$RewindClickType;)V", 4, 22)
        )
        // The host activity must be a PlayerHostActivity; any other host throws ClassCastException
        // here.
        FragmentFlowUtils.collectFlow(this, (requireActivity() as PlayerHostActivity).hostEvents, SeriesPlayerFlowAction(this, null, 0))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The overlay is released after super; the next onViewCreated builds a fresh overlay and
        // components.
        overlay.release()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        Objects.toString(newConfig)
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Returns null unless the current player state is a ContentPlayerState, including when no
     * state has been set yet.
     */
    fun getContentId(): String? {
        var id: String? = null
        val state = playerEventsViewModel.playerState.value
        if (state is ContentPlayerState) {
            id = state.contentId
        }
        return id
    }

    /**
     * Never returns null; it falls back to an empty string when there is no content state, no
     * episode or no title.
     */
    fun getEpisodeTitle(): String {
        var str: String? = null
        val state = playerEventsViewModel.playerState.value
        if (state is ContentPlayerState) {
            val episodeDetails = state.episode
            if (episodeDetails != null) {
                str = episodeDetails.title
            }
        }
        str = str ?: ""
        return str
    }

    /**
     * Delivered on the main thread, so the handler may touch views and finish the activity
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(dialogActionEvent: DialogActionEvent) {
        Objects.toString(dialogActionEvent)
        val dialogId = dialogActionEvent.dialogId
        val which = dialogActionEvent.which
        // Each dialog id is handled by exactly one branch; ids not listed here are ignored.
        if (dialogId == -4) {
            infoPopupsViewModel.onPinAction(PinAction.PinReset)
            return
        }
        if (dialogId == 4447) {
            // Any other button value leaves the activity open.
            if (which == -2) {
                requireActivity().finish()
            }
            return
        }
        if (dialogId == 4449) {
            // This button opens the PIN popup and returns early, leaving any pending episode
            // switch untouched.
            if (which == -1) {
                resultLauncher.launch(PinPopupType(true))
                return
            }
            val playerViewModel = playerViewModel
            // Network availability is read once, before the pending switch is taken, so a later
            // change does not affect this decision.
            val isAvailable = playerViewModel.networkState.isAvailable()
            val pending = playerViewModel.pendingEpisodeSwitch
            // With no pending switch, nothing else happens for this dialog.
            if (pending != null) {
                val content = pending.content
                val source = pending.source
                // Cleared before relaunching so a repeated dialog event cannot start the same
                // pending switch twice.
                playerViewModel.pendingEpisodeSwitch = null
                // The pending switch is dropped either way; it is only restarted when the check passed
                if (isAvailable) {
                    Objects.toString(content)
                    playerViewModel.pendingEpisodeSwitch = null
                    // This runs in viewModelScope, so the episode switch keeps going if this
                    // fragment's view is torn down. It is cancelled only when the ViewModel is
                    // cleared.
                    playerViewModel.viewModelScope.launch(block = ViewModelCoroutine(playerViewModel, content, source, null, 19))
                }
            }
        }
    }
}
