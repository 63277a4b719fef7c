package valvovia

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class VodPlayerOverlayFragment : BaseLoadingFragment(R.layout.fmt_overlay_vod_player) {

    private val viewBinding: FmtOverlayVodPlayerBinding by viewBinding(FmtOverlayVodPlayerBinding::bind)

    private val vodViewModel: VodPlayerViewModel by viewModel()

    private val infoPopupsViewModel: ParentalPinPresenter by viewModel()

    private val settingsViewModel: SettingsViewModel by viewModel()

    private val adViewModel: FlowEmitter2 by viewModel()

    private val similarContentViewModel: PlaybackTracker by viewModel()

    private val trackSelectionViewModel: PlayerSettingViewModel by viewModel()

    private val playerViewModel: PlayerStateFlow by viewModel()

    private val contentViewModel: AutoStartController by viewModel()

    private val streamQualityState: ConfigProvider by inject()

    private lateinit var overlay: PlayerOverlayController

    private lateinit var playPauseOverlayComponent: PlayPauseOverlayComponent

    private lateinit var toolbarOverlayComponent: PlayerToolbarPresenter

    private lateinit var playbackOverlayComponent: PlaybackControlsPresenter

    private lateinit var doubleTapRewindOverlayComponent: DoubleTapOverlayController

    private lateinit var streamTimestampsOverlayComponent: VodStreamTimestampsOverlayComponent

    private lateinit var rewindButtonsOverlayComponent: LiveSwitcherView

    private lateinit var vodBottomBarOverlayComponent: PlayerBottomBarPresenter

    private var similarContentOverlayComponent: SimilarContentOverlay? = null

    /**
     * Transitions are cancelled while resumed and restored in onPause. EventBus registration is
     * paired with the unregister in onPause, because greenrobot EventBus throws if the same
     * subscriber registers twice.
     */
    override fun onResume() {
        super.onResume()
        overlay.cancelTransitions()
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        overlay.setupTransitions()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Order matters here. The overlay is built first because the rewind buttons read its touch
     * model and the similar-content component takes it directly.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        addBackHandler(PlayerEventHandler(this, 0))
        overlay = PlayerOverlayController(
            OverlayControllerCallback(this, 29),
            viewBinding.root,
            R.id.transition_when_overlay_visibility_is_changed,
            R.id.overlay_shown_similar_content_hidden,
            R.id.overlay_hidden_similar_content_hidden
        )
        overlay.attachTouchListener(viewBinding.root)

        playPauseOverlayComponent =
            PlayPauseOverlayComponent(
                viewBinding.playPauseButton,
                PlayPauseControl(this),
                PlayerEventHandler(this, 1)
            )

        toolbarOverlayComponent =
            PlayerToolbarPresenter(
                viewBinding.toolbar,
                ToolbarControl(this)
            )

        playbackOverlayComponent =
            PlaybackControlsPresenter(
                viewBinding.playbackControls,
                PlaybackControlsCallback(this, 9)
            )

        doubleTapRewindOverlayComponent =
            DoubleTapOverlayController(
                viewBinding.doubleTapOverlay,
                DoubleTapCallback(this, 13)
            )

        streamTimestampsOverlayComponent =
            VodStreamTimestampsOverlayComponent(
                viewBinding.streamTimestamps,
                PlayerEventHandler(this, 3)
            )

        rewindButtonsOverlayComponent =
            LiveSwitcherView(
                overlay.getTouchModel(),
                viewBinding.rewindButtons
            )

        vodBottomBarOverlayComponent =
            PlayerBottomBarPresenter(
                viewBinding.playerBottomBar,
                BottomBarControl(this)
            )

        // The list is mutable so the optional similar-content component can be appended after it.
        val overlayComponents = mutableListOf<OverlayComponent>(
            playPauseOverlayComponent,
            toolbarOverlayComponent,
            playbackOverlayComponent,
            doubleTapRewindOverlayComponent,
            streamTimestampsOverlayComponent,
            rewindButtonsOverlayComponent,
            vodBottomBarOverlayComponent,
            InfoIncludeComponent(viewBinding.infoInclude)
        )

        // The component is only created when similar content is enabled; otherwise the previous value is kept.
        val similarContentOverlay = if (!contentViewModel.similarContentEnabled) {
            null
        } else {
            SimilarContentOverlay(
                viewBinding.similarContent,
                viewBinding.root,
                streamQualityState,
                overlay,
                this,
                playerViewModel,
                similarContentViewModel,
                contentViewModel::loadPage
            ).also { similarContentOverlayComponent = it }
        }
        // The similar-content component, when present, is always the last entry handed to the
        // overlay.
        similarContentOverlay?.let(overlayComponents::add)

        // The component list is set once, after every component exists, and before any state
        // observer can push state into them.
        overlay.setComponents(overlayComponents)

        vodViewModel.playPauseState.observe(viewLifecycleOwner, playPauseOverlayComponent::processState)
        vodViewModel.toolbarState.observe(viewLifecycleOwner, toolbarOverlayComponent::processState)
        vodViewModel.playbackState.observe(viewLifecycleOwner, playbackOverlayComponent::processState)
        vodViewModel.doubleTapState.observe(viewLifecycleOwner, doubleTapRewindOverlayComponent::processState)
        vodViewModel.streamTimestampsState.observe(viewLifecycleOwner, streamTimestampsOverlayComponent::processState)
        // This state comes from a flow collected on this fragment, not from LiveData bound to the
        // view lifecycle.
        NodeInvalidator.collectIn(this, vodViewModel.rewindButtonsState, rewindButtonsOverlayComponent::processState)
        vodViewModel.notifyOfSmokingScenes.observe(viewLifecycleOwner, ::onStartNotifyOfSmokingScenes)
        vodViewModel.bottomBarState.observe(viewLifecycleOwner, vodBottomBarOverlayComponent::processState)
        // Similar-content state is wired only when its component exists; otherwise nothing
        // consumes it.
        similarContentOverlayComponent?.let {
            contentViewModel.similarContentListState.observe(viewLifecycleOwner, vodViewModel::updateSimilarContentEntityListModel)
            NodeInvalidator.collectIn(this, vodViewModel.similarContentState, it::processState)
        }
        trackSelectionViewModel.run {
            qualitySelected.observe(viewLifecycleOwner, ::onQualitySelected)
            audioSelected.observe(viewLifecycleOwner, ::onAudioSelected)
            subtitleSelected.observe(viewLifecycleOwner, ::onSubtitleSelected)
            settingsEvent.observe(viewLifecycleOwner, PlayerEventHandler(this@VodPlayerOverlayFragment, 2))
        }
        adViewModel.adMarkers.observe(viewLifecycleOwner, vodViewModel::dispatchAdMarkersReady)
        playerViewModel.playerState.observe(viewLifecycleOwner, ::processPlayerState)

        NodeInvalidator.collectIn(this, infoPopupsViewModel.ageNotificationState, ::processAgeNotificationState)
        NodeInvalidator.collectIn(this, infoPopupsViewModel.smokeNotificationState, ::processSmokeNotificationState)
        NodeInvalidator.collectIn(this, infoPopupsViewModel.lockedNotification, ::showLockedNotification)
        NodeInvalidator.collectIn(this, infoPopupsViewModel.parentPinPopupState, viewBinding.parentPinPopup::renderParentPinPopup)

        NodeInvalidator.collectIn(this, infoPopupsViewModel.slowInternetNotificationState, ::processSlowInternetNotificationState)
        NodeInvalidator.collectIn(this, adViewModel.adEvents, ViewActionSuspendLambda(this@VodPlayerOverlayFragment, null, 1))
        NodeInvalidator.collectIn(this, infoPopupsViewModel.adUrlClickError, ::showAdUrlClickErrorPopup)

        lifecycleScope.launch(block = OverlayLaunchAction(this, null, 1))

        NodeInvalidator.collectIn(this, settingsViewModel.events, SettingsEventAction(this@VodPlayerOverlayFragment, null, 9))
        NodeInvalidator.collectIn(this, overlay.getTouchModel(), ::logRewindEvent)

        // With no component to drive it, the similar-content view would stay in its initial layout
        // state, so it is removed from layout.
        if (similarContentOverlayComponent == null) {
            viewBinding.similarContent.root.visibility = View.GONE
        }

        // The host activity must be a BaseSessionActivity; any other host throws
        // ClassCastException here.
        NodeInvalidator.collectIn(
            this,
            (requireActivity() as BaseSessionActivity).sessionEvents,
            ViewActionSuspendLambda(this@VodPlayerOverlayFragment, null, 0)
        )
    }

    /**
     * Null whenever the current player state is missing or not a VodPlayerState.
     */
    private val vodTitle: String?
        get() = (playerViewModel.playerState.value as? VodPlayerState)?.contentId

    /**
     * Unlike the title, this falls back to an empty string instead of null.
     */
    private val vodDescription: String
        get() = (playerViewModel.playerState.value as? VodPlayerState)?.metadataId.orEmpty()

    /**
     * Delivered on the main thread, and only between onResume and onPause while registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogActionEvent) {
        // Every other action code is ignored.
        if (action.actionCode == -4) {
            infoPopupsViewModel.handlePinPopup(PinPopupType.PinReset)
        }
    }

    /**
     * The overlay is released with the view because the view binding it holds no longer applies.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        overlay.release()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    private companion object {
        private val BUNDLE_KEY_CONTENT_ITEM = VodPlayerOverlayFragment::class.qualifiedName
    }
}
