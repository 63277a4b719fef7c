/*
 * Runs the overlay drawn over the VOD player: it builds the overlay controller and its touch
 * components, feeds them from view-model streams, and turns their callbacks into player commands.
 * onViewCreated must run before onResume, onPause and onDestroyView, because they use the lateinit
 * overlay it assigns. Player events go from PlayerEventsViewModel to the settings sheet and the
 * fragment's VOD view model, while seeks, scale changes and session reloads go back through
 * playerViewModel.commands. The locked flag is shared state: toggleLock changes it, and onRewind
 * and the rewind-button state read it. The similar-content overlay is built only when its feed
 * view model is enabled.
 */
package valvovia

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.phoenix.ui.screen.details.BaseDetailsActivity
import com.zenrorio.phoenix.ui.screen.player.infopopup.InfoPopupsViewModel
import com.zenrorio.phoenix.ui.screen.player.setting.PlayerSettingParameterItem
import com.zenrorio.phoenix.ui.screen.player.vod.PlayerSimilarContentFeedViewModel
import com.zenrorio.phoenix.ui.screen.player.vod.VodPlayerActivity
import com.zenrorio.phoenix.ui.screen.profile.settings.SettingsViewModel
import com.zenrorio.phoenix.viewmodel.AdsViewModel
import com.zenrorio.phoenix.viewmodel.player.VodPlayerFragmentViewModel as VodPlayerViewModel
import com.zenrorio.phoenix.viewmodel.player.events.PlayerEventsViewModel
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtOverlayVodPlayerBinding
import image.ImageSource
import kotlinx.coroutines.launch
import player.PlayerModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VodPlayerOverlayFragment : BaseLoadingFragment(R.layout.fmt_overlay_vod_player) {

    /**
     * The delegate binds the fragment's view, so it is usable only while that view exists, from
     * onViewCreated up to onDestroyView.
     */
    private val viewBinding: FmtOverlayVodPlayerBinding by viewBinding(FmtOverlayVodPlayerBinding::bind)

    val vodViewModel: VodPlayerViewModel by viewModel()

    private val infoPopupsViewModel: InfoPopupsViewModel by viewModel()

    private val settingsViewModel: SettingsViewModel by viewModel()

    /**
     * Koin's activityViewModel shares this instance with the host activity and its other
     * fragments, whereas the viewModel() delegates above are scoped to this fragment alone.
     */
    private val adViewModel: AdsViewModel by activityViewModel()

    val similarContentViewModel: PlaybackTracker by viewModel()

    private val trackSelectionViewModel: PlayerSettingViewModel by viewModel()

    val playerViewModel: PlayerEventsViewModel by activityViewModel()

    /**
     * The parameters come from the host's playerConfig, so this fragment must be hosted by
     * VodPlayerActivity, or the cast throws on first access.
     */
    private val contentViewModel: PlayerSimilarContentFeedViewModel by activityViewModel { parametersOf((requireActivity() as VodPlayerActivity).playerConfig) }

    private val streamQualityState: ConfigProvider by inject()

    /**
     * Assigned in onViewCreated; onResume, onPause and onDestroyView all use it, which works
     * because the fragment lifecycle always creates the view first.
     */
    lateinit var overlay: PlayerOverlayController

    private lateinit var playPauseOverlayComponent: PlayPauseOverlayComponent

    private lateinit var toolbarOverlayComponent: PlayerToolbarPresenter

    private lateinit var playbackOverlayComponent: PlaybackControlsPresenter

    private lateinit var doubleTapRewindOverlayComponent: DoubleTapOverlayController

    private lateinit var streamTimestampsOverlayComponent: VodStreamTimestampsOverlayComponent

    private lateinit var rewindButtonsOverlayComponent: LiveSwitcherView

    private lateinit var vodBottomBarOverlayComponent: PlayerBottomBarPresenter

    /**
     * Stays null unless contentViewModel.isEnabled was true when the view was created; later code
     * checks it for null to skip all similar-content wiring.
     */
    private var similarContentOverlayComponent: SimilarContentOverlay? = null

    override fun onResume() {
        super.onResume()
        // Start and stop are paired with onResume and onPause, so the overlay runs only while the
        // fragment is resumed.
        overlay.start()
        // Registering here and unregistering in onPause keeps the EventBus registration balanced,
        // so onDialogAction receives events only while resumed and a second register never
        // happens.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        overlay.stop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        addBackHandler { PlayerEventHandler(this, 0).invoke(null) }
        // The controller gets a callback for its hidden state, the root view, one transition id
        // and two state ids; the components built below all go through it.
        overlay = PlayerOverlayController(
            ::onOverlayHiddenChanged,
            viewBinding.root,
            R.id.transition_when_overlay_visibility_is_changed,
            R.id.overlay_shown_similar_content_hidden,
            R.id.overlay_hidden_similar_content_hidden
        )
        // Touches on the whole root reach the controller, which publishes them as the touch-model
        // flow used below.
        overlay.attachTouchListener(viewBinding.root)

        playPauseOverlayComponent =
            PlayPauseOverlayComponent(
                viewBinding.playPauseButton,
                overlay.componentManager::isFadeOutHappened,
                PlayerEventHandler(this, 1)::invoke
            )

        toolbarOverlayComponent =
            PlayerToolbarPresenter(
                viewBinding.toolbar,
                ToolbarInteractor { requireActivity().onBackPressedDispatcher.onBackPressed() }
            )

        playbackOverlayComponent =
            PlaybackControlsPresenter(
                viewBinding.playbackControls,
                object : SeekCallbacks {
                    // Starting a seek calls restoreState with false, and a double-tap event below
                    // calls it with true.
                    override fun onSeekStarted() = overlay.componentManager.restoreState(false)
                    override fun onSeekTo(positionSeconds: Long) = onSeek(positionSeconds)
                }
            )

        doubleTapRewindOverlayComponent =
            DoubleTapOverlayController(
                viewBinding.doubleTapOverlay,
                object : TouchAreaController {
                    // The double-tap views tell the controller which hit rectangles count as the
                    // forward and rewind areas.
                    override fun setTouchAreas(forwardArea: View, rewindArea: View) = overlay.setHitRects(forwardArea, rewindArea)
                    override fun handleEvent(event: OverlayEvent) = overlay.componentManager.restoreState(true)
                }
            )

        streamTimestampsOverlayComponent =
            VodStreamTimestampsOverlayComponent(
                viewBinding.streamTimestamps,
                PlayerEventHandler(this, 3)::invoke
            )

        // This component takes the same touch-model flow that onRewind and logRewindEvent also
        // collect.
        rewindButtonsOverlayComponent =
            LiveSwitcherView(
                overlay.getTouchModel(),
                viewBinding.rewindButtons
            )

        vodBottomBarOverlayComponent =
            PlayerBottomBarPresenter(
                viewBinding.playerBottomBar,
                object : PlayerController {
                    override fun onPlayerSettingsClick() = showPlayerSettings()
                    override fun onLockClick() = toggleLock()
                    override fun onAspectRatioClick() = playerViewModel.commands.send(ToggleScaleEvent)
                }
            )

        // Every component is gathered before setComponents, so the controller gets the full set in
        // a single call.
        val overlayComponents = mutableListOf<TouchOverlayListener>(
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
        val similarContentOverlay = if (!contentViewModel.isEnabled) {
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
                { ref(contentViewModel, "loadPage", 19)(it) }
            ).also { similarContentOverlayComponent = it }
        }
        // The similar-content component, when present, is appended last, after the fixed
        // components.
        similarContentOverlay?.let(overlayComponents::add)

        overlay.setComponents(overlayComponents)

        // The components' states go through the R8 function references of UiEventHandler (cases 25-29).
        vodViewModel.playPauseEvents.observe(viewLifecycleOwner, ref(playPauseOverlayComponent, "processState", 25)::invoke)
        val toolbar = ref(toolbarOverlayComponent, "processState", 26)
        // Each title event pairs the current content name from the latest player event with the
        // event's secondary title.
        vodViewModel.titleEvents.observe(viewLifecycleOwner) { toolbar(ToolbarInfo(vodName, it.secondaryTitleText)) }
        vodViewModel.progressEvents.observe(viewLifecycleOwner, ref(playbackOverlayComponent, "processState", 27)::invoke)
        vodViewModel.seekToastEvents.observe(viewLifecycleOwner, ref(doubleTapRewindOverlayComponent, "processState", 28)::invoke)
        playerViewModel.streamTimestampsState.observe(viewLifecycleOwner, ref(streamTimestampsOverlayComponent, "processState", 29)::invoke)
        // locked is read at each overlayState emission, so the buttons are enabled only while the
        // stream has no error and the controls are unlocked.
        ArrayUtils.collectInLifecycle(this, vodViewModel.overlayState) { rewindButtonsOverlayComponent.processState(SeekBarState(!it.isError && !locked, true)) }
        playerViewModel.notifyOfSmokingScenes.observe(viewLifecycleOwner, ::onStartNotifyOfSmokingScenes)
        playerViewModel.bottomBarState.observe(viewLifecycleOwner, vodBottomBarOverlayComponent::updateScaleMode)
        // The feed and entity-list streams are wired only when the similar-content component
        // exists: the feed goes into vodViewModel, and its entity-list state drives the component.
        similarContentOverlayComponent?.let {
            contentViewModel.feedLiveData.observe(viewLifecycleOwner, vodViewModel::setEntityList)
            ArrayUtils.collectInLifecycle(this, vodViewModel.getEntityListState(), it::processState)
        }
        trackSelectionViewModel.run {
            qualitySelected.observe(viewLifecycleOwner, ::onQualitySelected)
            audioSelected.observe(viewLifecycleOwner, ::onAudioSelected)
            subtitleSelected.observe(viewLifecycleOwner, ::onSubtitleSelected)
            // The qualifier is needed because inside run, this is trackSelectionViewModel rather
            // than the fragment.
            settingsEvent.observe(viewLifecycleOwner, PlayerEventHandler(this@VodPlayerOverlayFragment, 2)::invoke)
        }
        // Ad markers from the shared ads view model reach the VOD view model through a
        // UiEventHandler with id 23.
        adViewModel.adMarkers.observe(viewLifecycleOwner, ref(vodViewModel, "dispatchAdMarkersReady", 23)::invoke)
        playerViewModel.events.observe(viewLifecycleOwner, ::processPlayerState)

        ArrayUtils.collectInLifecycle(this, infoPopupsViewModel.getAgeNotification(), ::processAgeNotificationState)
        ArrayUtils.collectInLifecycle(this, infoPopupsViewModel.getSmokeNotification(), ::processSmokeNotificationState)
        ArrayUtils.collectInLifecycle(this, infoPopupsViewModel.lockedNotification, ::showLockedNotification)
        ArrayUtils.collectInLifecycle(this, infoPopupsViewModel.parentPinPopupState, viewBinding.parentPinPopup::renderParentPinPopup)

        ArrayUtils.collectInLifecycle(this, infoPopupsViewModel.slowInternetNotificationState, ::processSlowInternetNotificationState)
        ArrayUtils.collectInLifecycle(this, adViewModel.overlayState, ::onAdOverlayChanged)
        ArrayUtils.collectInLifecycle(this, infoPopupsViewModel.adUrlClickError, ::showAdUrlClickErrorPopup)

        // The rewinds asked on the overlay move the film (within its length).
        viewLifecycleOwner.lifecycleScope.launch { overlay.getTouchModel().collect(::onRewind) }

        ArrayUtils.collectInLifecycle(this, settingsViewModel.events, ::onSettingsEvent)
        ArrayUtils.collectInLifecycle(viewLifecycleOwner, overlay.getTouchModel(), ::logRewindEvent)

        // With no similar-content component, its layout is removed so that it takes no space.
        if (similarContentOverlayComponent == null) {
            viewBinding.similarContent.root.visibility = View.GONE
        }

        ArrayUtils.collectInLifecycle(
            this,
            (requireActivity() as BaseSessionActivity).eventFlow as kotlinx.coroutines.flow.Flow<Any?>,
            ::onSessionEvent
        )
    }

    /**
     * Null unless the latest player event is a VodPlayerState.
     */
    private val vodTitle: String?
        get() = (playerViewModel.events.value as? VodPlayerState)?.contentId

    /**
     * Empty instead of null when the latest event is not a VodPlayerState or has no metadataId.
     */
    val vodDescription: String
        get() = (playerViewModel.events.value as? VodPlayerState)?.metadataId.orEmpty()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogActionEvent) {
        // Only result code -4 starts the PIN reset flow; other dialog results are ignored here.
        if (action.resultCode == -4) {
            infoPopupsViewModel.handlePinPopup(PinScreenFlow.PinReset)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The overlay is released here, when the view goes away, while the fragment itself may
        // live on.
        overlay.release()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /** The controls are locked (the bottom bar's lock): play/pause and rewinds wait. */
    var locked = false
        /**
         * Only toggleLock changes it.
         */
        private set

    /** The content's name (the toolbar's title). */
    private val vodName: String
        get() = (playerViewModel.events.value as? VodPlayerState)?.name.orEmpty()

    /** The player's state as the screen posts it (null before the first). */
    fun getPlayerState(): VodPlayerState? = playerViewModel.events.value as? VodPlayerState

    /** A similar film or series chosen: its card opens, and the player closes. */
    fun openSimilarContent(entity: com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity) {
        // A Serial opens the series screen and any other entity opens the VOD details screen; in
        // both cases the player activity then finishes.
        if (entity is Serial) com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity.start(this, entity, activityLauncher)
        else com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity.start(this, entity, activityLauncher)
        requireActivity().finish()
    }

    /** A faded overlay leaves no play button over the picture. */
    private fun onOverlayHiddenChanged(hidden: Boolean) {
        // Only hiding acts here; when the overlay is shown again, nothing is done in this method.
        if (hidden) overlay.hidePlayPauseButtons()
    }

    /** The player's state goes to the settings sheet, then to the overlay's view model (UiEventHandler case 24). */
    private fun processPlayerState(state: PlayerData) {
        (state as? VodPlayerState)?.let(trackSelectionViewModel::setPlayerState)
        // The duration is copied on every event, before the state is handed on, so the VOD view
        // model holds the current length when it handles the state.
        vodViewModel.durationSeconds = playerViewModel.durationSeconds
        ref(this, "processPlayerState", 24)(state)
    }

    /** The R8 function reference [id] of [UiEventHandler] to [name] of [receiver]. */
    private fun ref(receiver: Any, name: String, id: Int) = UiEventHandler(1, receiver, receiver.javaClass, name, "", 0, id)

    /** The timeline let go at [positionSeconds]: the film goes there. */
    private fun onSeek(positionSeconds: Long) {
        // The position is sent in seconds as a StartFromEvent on the shared commands channel.
        playerViewModel.commands.send(StartFromEvent(positionSeconds))
    }

    /** A rewind asked on the overlay: the film moves, within its length; locked controls only say so. */
    private fun onRewind(touchModel: TouchModel) {
        // While locked, a rewind only brings up the locked notice, and the player does not move.
        if (locked) {
            infoPopupsViewModel.showLockedNotification()
            return
        }
        // seekByTouch may return null, and then no seek is sent; otherwise its result in seconds
        // goes to onSeek.
        vodViewModel.seekByTouch(touchModel)?.let(::onSeek)
    }

    private fun logRewindEvent(touchModel: TouchModel) {
        // Logs the touch's direction and tap count, for example a triple tap logged with x3.
        Logger.d(TAG, "rewind ${touchModel.action.direction} x${touchModel.tapCount}")
    }

    /** The bottom bar's settings: the sheet of the stream's qualities, audio tracks and subtitles. */
    private fun showPlayerSettings() {
        // The tag check stops quick repeat taps from stacking a second settings sheet.
        if (childFragmentManager.findFragmentByTag(SETTINGS_TAG) == null) {
            PlayerSettingDialog().show(childFragmentManager, SETTINGS_TAG)
        }
    }

    /** The bottom bar's lock: locked controls take no play/pause and no rewinds. */
    private fun toggleLock() {
        locked = !locked
        // The VOD view model is told first, then the bottom bar's state is copied with the new
        // flag.
        vodViewModel.setLocked(locked)
        // If the bottom bar has no state yet, it is left alone, and the new flag shows up only
        // through the view model.
        playerViewModel.bottomBarState.value?.let { playerViewModel.bottomBarState.value = it.copy(isLocked = locked) }
    }

    // The settings sheet's choices go to the player (UiEventHandler cases 20-22).
    private fun onQualitySelected(item: PlayerSettingParameterItem) = ref(this, "onQualitySelected", 20)(item)

    private fun onAudioSelected(item: PlayerSettingParameterItem) = ref(this, "onAudioSelected", 21)(item)

    private fun onSubtitleSelected(item: PlayerSettingParameterItem) = ref(this, "onSubtitleSelected", 22)(item)

    private fun onStartNotifyOfSmokingScenes(hasSmokingScenes: Boolean) {
        // Whether the content has smoking scenes is passed to the popups view model, which then
        // drives the smoking popup through its own state stream.
        infoPopupsViewModel.onSmokingScenesChanged(hasSmokingScenes)
    }

    private fun processAgeNotificationState(param: InfoPopupsViewModel.NotificationParam) =
        viewBinding.tvAgePopup.showNotification(param)

    private fun processSmokeNotificationState(param: InfoPopupsViewModel.NotificationParam) =
        viewBinding.tvSmokingPopup.showNotification(param)

    private fun showLockedNotification(visible: Boolean) {
        viewBinding.lockedNotification.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun processSlowInternetNotificationState(visible: Boolean) {
        viewBinding.slowInternetNotification.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showAdUrlClickErrorPopup(visible: Boolean) {
        viewBinding.adUrlClickErrorPopup.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** While an ad plays the content's controls stay hidden. */
    private fun onAdOverlayChanged(type: AdsViewModel.OverlayType) {
        // Any overlay type other than ContentOverlay fades the controls; switching back to
        // ContentOverlay does not unfade them here.
        if (type != AdsViewModel.OverlayType.ContentOverlay) overlay.setFaded(true)
    }

    /** The parental PIN turned on or off elsewhere: the player asks for it again, or stops asking. */
    private fun onSettingsEvent(event: SettingsViewModel.SettingsEvent) {
        // The host must be a BaseDetailsActivity, or this cast throws.
        val activity = requireActivity() as BaseDetailsActivity
        // Only InstallPin shows the PIN dialogs (with false); any other settings event dismisses
        // them.
        if (event == SettingsViewModel.SettingsEvent.InstallPin) activity.showParentPinDialogs(false) else activity.dismissParentPinDialogs()
    }

    /** The session changed (signed in or out): the film is loaded again where it stands. */
    private fun onSessionEvent(event: Any?) {
        // Reloads at the current progress in seconds; before the first VodPlayerState there is
        // nothing to reload, so the event is dropped.
        getPlayerState()?.let { playerViewModel.commands.send(SeekToEvent(it.progressInSeconds)) }
    }

    private fun TextView.showNotification(param: InfoPopupsViewModel.NotificationParam) {
        // The text is set even when the popup is hidden, so it is already current when the popup
        // next shows.
        text = param.getText()
        visibility = if (param.isVisible()) View.VISIBLE else View.GONE
    }

    private companion object {
        /**
         * The fragment-manager tag that showPlayerSettings uses to find an open settings sheet.
         */
        private const val SETTINGS_TAG = "PlayerSettingDialog"
        private val TAG = VodPlayerOverlayFragment::class.simpleName
        private val BUNDLE_KEY_CONTENT_ITEM = VodPlayerOverlayFragment::class.qualifiedName
    }
}
