/*
 * Draws the controls over a series episode's playback and turns taps on them into commands sent
 * through playerEventsViewModel.commands. onViewCreated builds a PlayerOverlayController and the
 * overlay components over the binding's views, then hands them to it with setComponents. It then
 * wires view-model streams to them: LiveData is observed with viewLifecycleOwner, and flows are
 * collected through ArrayUtils.collectInLifecycle. Each state from playerEventsViewModel.events
 * goes through processPlayerState to the settings, subtitle, episode-switch and player view
 * models. The `locked` flag, toggled from the bottom bar, holds back play/pause and rewinds, while
 * EventBus dialog results arrive in onDialogAction between onStart and onStop.
 */
package valvovia

import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import android.widget.TextView
import androidx.lifecycle.lifecycleScope

import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.phoenix.core.model.ui.synthetic.SeriesPlayerData
import com.zenrorio.phoenix.ui.screen.details.BaseDetailsActivity
import com.zenrorio.phoenix.ui.screen.player.infopopup.InfoPopupsViewModel
import com.zenrorio.phoenix.ui.screen.player.series.SeriesPlayerActivity
import com.zenrorio.phoenix.ui.screen.player.setting.PlayerSettingParameterItem
import com.zenrorio.phoenix.viewmodel.AdsViewModel
import com.zenrorio.phoenix.viewmodel.player.VodPlayerFragmentViewModel as PlayerViewModel
import com.zenrorio.phoenix.viewmodel.player.events.PlayerEventsViewModel
import com.zenrorio.phoenix.viewmodel.serials.SeriesNavigationViewModel
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtOverlaySeriesPlayerBinding
import image.ImageSource
import player.PlayerModel

import java.util.Objects

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The layout id goes to BaseLoadingFragment, and viewBinding binds the ids of that layout.
 */
class SeriesPlayerFragment : BaseLoadingFragment(R.layout.fmt_overlay_series_player) {

    /**
     * Assigned in onViewCreated; onStart, onStop and onDestroyView call it, so they rely on the
     * view having been created first, which the fragment lifecycle gives.
     */
    lateinit var overlay: PlayerOverlayController
    /**
     * Each component is built in onViewCreated over one binding view and is then handed to
     * overlay.setComponents as a TouchOverlayListener.
     */
    lateinit var playPauseOverlayComponent: PlayPauseOverlayComponent
    lateinit var toolbarOverlayComponent: PlayerToolbarPresenter
    lateinit var playbackOverlayComponent: PlaybackControlsPresenter
    lateinit var doubleTapRewindOverlayComponent: DoubleTapOverlayController
    lateinit var streamTimestampsOverlayComponent: VodStreamTimestampsOverlayComponent
    lateinit var rewindButtonsOverlayComponent: LiveSwitcherView
    lateinit var vodBottomBarOverlayComponent: PlayerBottomBarPresenter
    lateinit var seriesNavigationOverlay: SeriesNavigationOverlay

    /**
     * Reads the fragment's view, so it is used only while a view exists.
     */
    val viewBinding: FmtOverlaySeriesPlayerBinding by viewBinding(FmtOverlaySeriesPlayerBinding::bind)

    /**
     * viewModel is scoped to this fragment and activityViewModel to the host activity, so
     * AdsViewModel and PlayerEventsViewModel are shared with the activity.
     */
    private val playerViewModelLazy = viewModel<PlayerViewModel>()
    private val infoPopupsViewModelLazy = viewModel<InfoPopupsViewModel>()
    private val playerStateViewModelLazy = viewModel<SubtitleViewModel>()
    private val episodeSwitchViewModelLazy = viewModel<EpisodeSwitchPresenter>()
    private val secondaryViewModelLazy = activityViewModel<AdsViewModel>()
    private val trackSelectionViewModelLazy = viewModel<PlayerSettingViewModel>()
    private val playerEventsViewModelLazy = activityViewModel<PlayerEventsViewModel>()
    /**
     * The factory runs on first read and casts the host to SeriesPlayerActivity, so any other host
     * throws ClassCastException; the activity's playerEvent becomes the view model's parameter.
     */
    private val seriesContentViewModelLazy = viewModel<SeriesNavigationOverlayViewModel> { parametersOf((requireActivity() as SeriesPlayerActivity).playerEvent) }
    private val seriesNavigationViewModelLazy = viewModel<SeriesNavigationViewModel>()
    private val playbackTrackerLazy = viewModel<PlaybackTracker>()

    /** The series' purchase holder (FilmsModule); the R8 FragmentActionHandler's case 5 notifies it. */
    val presenterHolderLazy = inject<PresenterHolder>()

    /** The player's tracker (the R8 FragmentActionHandler's back, skip and play/pause reports). */
    val contentViewModel: PlaybackTracker
        get() = playbackTrackerLazy.value

    val playerViewModel: PlayerViewModel
        get() = playerViewModelLazy.value as PlayerViewModel

    /** The controls' state as ActionHandler 4 drives them from the player's state. */
    val controlsViewModel by lazy(LazyThreadSafetyMode.NONE) { EpisodeControls(playerViewModel) }

    val infoPopupsViewModel: InfoPopupsViewModel
        get() = infoPopupsViewModelLazy.value as InfoPopupsViewModel

    /** The subtitles' quick choice (SubtitleSelectorDialog over this overlay). */
    val playerStateViewModel: SubtitleViewModel
        get() = playerStateViewModelLazy.value as SubtitleViewModel

    private val episodeSwitchViewModel: EpisodeSwitchPresenter
        get() = episodeSwitchViewModelLazy.value as EpisodeSwitchPresenter

    private val secondaryViewModel: AdsViewModel
        get() = secondaryViewModelLazy.value as AdsViewModel

    private val trackSelectionViewModel: PlayerSettingViewModel
        get() = trackSelectionViewModelLazy.value as PlayerSettingViewModel

    val playerEventsViewModel: PlayerEventsViewModel
        get() = playerEventsViewModelLazy.value as PlayerEventsViewModel

    val seriesContentViewModel: SeriesNavigationOverlayViewModel
        get() = seriesContentViewModelLazy.value as SeriesNavigationOverlayViewModel

    private val seriesNavigationViewModel: SeriesNavigationViewModel
        get() = seriesNavigationViewModelLazy.value as SeriesNavigationViewModel

    /**
     * The overlay stops and the fragment leaves EventBus, so dialog results posted while stopped
     * no longer reach onDialogAction.
     */
    override fun onStop() {
        super.onStop()
        overlay.stop()
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        overlay.start()
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Objects.toString(view)
        Objects.toString(savedInstanceState)
        Objects.toString(resources.configuration)
        // Back closes the whole activity, not only this fragment.
        addBackHandler { requireActivity().finish() }
        // The controller gets onOverlayHiddenChanged as its hidden-state callback, the root view
        // and three layout ids.
        overlay = PlayerOverlayController(
            ::onOverlayHiddenChanged,
            viewBinding.root,
            R.id.transition_when_overlay_visibility_is_changed,
            R.id.overlay_shown_navigation_hidden,
            R.id.overlay_hidden_navigation_hidden,
        )
        overlay.attachTouchListener(viewBinding.root)
        // isFadeOutHappened is passed as a function reference, so the component reads the
        // controller's current value on each tap.
        playPauseOverlayComponent = PlayPauseOverlayComponent(
            viewBinding.playPauseOverlay,
            overlay.componentManager::isFadeOutHappened,
            ::onPlayPauseClick,
        )
        // The toolbar's back arrow goes through onBackPressedDispatcher, the same path as the
        // system back button.
        toolbarOverlayComponent = PlayerToolbarPresenter(viewBinding.toolbar, ToolbarInteractor { requireActivity().onBackPressedDispatcher.onBackPressed() })
        playbackOverlayComponent = PlaybackControlsPresenter(viewBinding.playbackControls, object : SeekCallbacks {
            // Starting a drag calls restoreState(false); the double-tap area, episode switches and
            // settings events all call restoreState(true).
            override fun onSeekStarted() = overlay.componentManager.restoreState(false)
            // The finished drag's position, in seconds, is sent as StartFromEvent.
            override fun onSeekTo(positionSeconds: Long) = playerEventsViewModel.commands.send(StartFromEvent(positionSeconds))
        })
        doubleTapRewindOverlayComponent = DoubleTapOverlayController(viewBinding.doubleTapOverlay, object : TouchAreaController {
            // The forward and rewind views become the controller's hit rects for double taps.
            override fun setTouchAreas(forwardArea: View, rewindArea: View) = overlay.setHitRects(forwardArea, rewindArea)
            override fun handleEvent(event: OverlayEvent) = overlay.componentManager.restoreState(true)
        })
        streamTimestampsOverlayComponent =
            VodStreamTimestampsOverlayComponent(viewBinding.streamTimestamps, ::onStreamTimestampClick)
        // The buttons share the touch-model flow that onRewind and logRewindEvent also collect.
        rewindButtonsOverlayComponent = LiveSwitcherView(overlay.getTouchModel(), viewBinding.rewindButtons)
        vodBottomBarOverlayComponent = PlayerBottomBarPresenter(viewBinding.bottomBar, object : PlayerController {
            // The tag keeps a second settings dialog from opening while one is already there.
            override fun onPlayerSettingsClick() = showDialog(PlayerSettingDialog(), SETTINGS_TAG)
            override fun onLockClick() = toggleLock()
            override fun onAspectRatioClick() = playerEventsViewModel.commands.send(ToggleScaleEvent)
        })
        val additionalButtonsContainer = viewBinding.additionalButtons
        // Kept only in the list below, since no field holds it.
        val subtitleOverlayComponent = SubtitleOverlayComponent(additionalButtonsContainer) { showDialog(SubtitleSelectorDialog(), SUBTITLES_TAG) }
        // Episode clicks in this overlay come back through
        // handleSeriesNavigationEpisodeClickEvent; loadContent and setFocusOnCurrentEpisode are
        // passed as references to the navigation view model.
        seriesNavigationOverlay = SeriesNavigationOverlay(
            viewBinding.seriesNavigation,
            viewBinding.root,
            overlay,
            this,
            this.playerEventsViewModel,
            seriesContentViewModel::loadContent,
            seriesContentViewModel::setFocusOnCurrentEpisode,
            ::handleSeriesNavigationEpisodeClickEvent,
        )
        // Tied to the view lifecycle, so it is cancelled when the view is destroyed and launched
        // again for each new view: the rewinds asked on the overlay move the episode.
        viewLifecycleOwner.lifecycleScope.launch { overlay.getTouchModel().collect(::onRewind) }
        // Nine components, the local subtitle one among them, all go to the controller.
        val list = listOf<TouchOverlayListener>(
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
        overlay.setComponents(list)
        ArrayUtils.collectInLifecycle(this, seriesContentViewModel.contentState, seriesNavigationOverlay::processState)
        ArrayUtils.collectInLifecycle(this, seriesContentViewModel.navigationPosition, seriesNavigationOverlay::setSeriesNavigationPositionEvent)
        playerViewModel.playPauseEvents.observe(viewLifecycleOwner, playPauseOverlayComponent::processState)
        // The emitted value is ignored: the toolbar is rebuilt from the current events value,
        // giving empty strings when that is not a VodPlayerState.
        playerViewModel.titleEvents.observe(viewLifecycleOwner) { toolbarOverlayComponent.bindInfo(ToolbarInfo(seriesName, getEpisodeTitle())) }
        playerViewModel.progressEvents.observe(viewLifecycleOwner, playbackOverlayComponent::bindState)
        playerViewModel.seekToastEvents.observe(viewLifecycleOwner, doubleTapRewindOverlayComponent::applyState)
        playerEventsViewModel.streamTimestampsState.observe(viewLifecycleOwner, streamTimestampsOverlayComponent::processState)
        // `locked` is read when overlayState emits; for example, isError false with locked true
        // gives SeekBarState(false, true).
        ArrayUtils.collectInLifecycle(this, playerViewModel.overlayState) { rewindButtonsOverlayComponent.processState(SeekBarState(!it.isError && !locked, true)) }
        playerEventsViewModel.bottomBarState.observe(viewLifecycleOwner, vodBottomBarOverlayComponent::updateScaleMode)
        playerEventsViewModel.notifyOfSmokingScenes.observe(viewLifecycleOwner, ::onStartNotifyOfSmokingScenes)
        // A second collector on the same overlayState flow passes only the error flag to the
        // series navigation.
        ArrayUtils.collectInLifecycle(this, playerViewModel.overlayState) { seriesNavigationOverlay.updateOverlaySeriesError(it.isError) }
        // The episode's switch, as the overlay asked it, shows as the overlay shown again.
        episodeSwitchViewModel.switchState.observe(viewLifecycleOwner) { overlay.componentManager.restoreState(true) }
        val settings = trackSelectionViewModel
        settings.qualitySelected.observe(viewLifecycleOwner, ::onQualitySelected)
        settings.audioSelected.observe(viewLifecycleOwner, ::onAudioSelected)
        settings.subtitleSelected.observe(viewLifecycleOwner, ::onSubtitleSelected)
        settings.settingsEvent.observe(viewLifecycleOwner) { overlay.componentManager.restoreState(true) }
        // The quick subtitle choice and the settings sheet both end up in onSubtitleSelected.
        playerStateViewModel.selected.observe(viewLifecycleOwner, ::onSubtitleSelected)
        // Null markers are dropped before they reach the player view model.
        secondaryViewModel.adMarkers.observe(viewLifecycleOwner) { playerViewModel.setAdMarkers(it.filterNotNull()) }
        // Every player state, whatever its type, passes through processPlayerState, which keeps
        // only VodPlayerState.
        playerEventsViewModel.events.observe(viewLifecycleOwner, ::processPlayerState)
        ArrayUtils.collectInLifecycle(this, infoPopupsViewModel.getAgeNotification(), ::processAgeNotificationState)
        ArrayUtils.collectInLifecycle(this, infoPopupsViewModel.getSmokeNotification(), ::processSmokeNotificationState)
        ArrayUtils.collectInLifecycle(this, infoPopupsViewModel.lockedNotification, ::showLockedNotification)
        ArrayUtils.collectInLifecycle(this, infoPopupsViewModel.parentPinPopupState, viewBinding.parentPinPopup::renderParentPinPopup)
        ArrayUtils.collectInLifecycle(this, infoPopupsViewModel.slowInternetNotificationState, ::processSlowInternetNotificationState)
        // Any overlay type other than ContentOverlay fades the controls; ContentOverlay itself
        // changes nothing here.
        ArrayUtils.collectInLifecycle(this, secondaryViewModel.overlayState) { if (it != AdsViewModel.OverlayType.ContentOverlay) overlay.setFaded(true) }
        ArrayUtils.collectInLifecycle(this, infoPopupsViewModel.adUrlClickError, ::showAdUrlClickErrorPopup)
        // A separate collector on the same touch flow only logs; onRewind is the collector that
        // acts.
        ArrayUtils.collectInLifecycle(viewLifecycleOwner, overlay.getTouchModel(), ::logRewindEvent)
    }

    /** The controls are locked (the bottom bar's lock): play/pause and rewinds wait. */
    var locked = false
        /**
         * Only toggleLock changes it.
         */
        private set

    /**
     * Empty when the state is not a VodPlayerState or its videoEvent is not SeriesPlayerData.
     */
    private val seriesName: String
        get() = ((playerEventsViewModel.events.value as? VodPlayerState)?.videoEvent as? SeriesPlayerData)?.seriesName.orEmpty()

    /** "Сезон 1  Серия 2  Часть 1" with the episode's name, as the toolbar's second line. */
    private fun episodeTitleOf(data: SeriesPlayerData): String {
        // With season 1, episode 2, part null and episodeName "Pilot", the builder gives "<season>
        // 1  <episode> 2  ".
        val builder = StringBuilder()
        data.season?.let { builder.append(getString(R.string.season) + " " + it + "  ") }
        builder.append(getString(R.string.episode) + " " + data.episode + "  ")
        data.part?.let { builder.append(getString(R.string.part) + " " + it) }
        // The trim drops the trailing spaces, and filter drops an empty name, so "<season> 1
        // <episode> 2. Pilot" comes out, or no ". " when the name is absent.
        return listOf(builder.toString().trim(), data.episodeName.orEmpty()).filter { it.isNotEmpty() }.joinToString(". ")
    }

    private fun onOverlayHiddenChanged(hidden: Boolean) {
        // Only hiding reacts; showing the overlay leaves the play/pause buttons as they are.
        if (hidden) overlay.hidePlayPauseButtons()
    }

    /** A tap on play/pause: the episode pauses or plays (not while the tap only shows the overlay, nor locked). */
    private fun onPlayPauseClick(overlayHidden: Boolean) {
        // Without a VodPlayerState the tap does nothing.
        val state = playerEventsViewModel.events.value as? VodPlayerState ?: return
        if (overlayHidden || locked) return
        // Pause is chosen unless the state is paused and not playing; for example, isPlaying false
        // and isPaused false still send PauseEvent.
        playerEventsViewModel.commands.send(if (state.isPlaying || !state.isPaused) PauseEvent else PlayEvent)
    }

    /** The stream's marks: skip to the mark's end, or go to the next episode. */
    private fun onStreamTimestampClick(action: SkipAction) {
        if (action == SkipAction.SkipClicked) {
            // The overlay fades even when skipTo is null and no command follows.
            overlay.setFaded(true)
            playerEventsViewModel.streamTimestampsState.value?.timestamps?.skipTo?.let { playerEventsViewModel.commands.send(StartFromEvent(it)) }
        } else {
            // Every action other than SkipClicked goes to the next episode.
            playerEventsViewModel.commands.send(NextEpisodeEvent)
        }
    }

    /** A rewind asked on the overlay: the episode moves, within its length; locked controls only say so. */
    private fun onRewind(touchModel: TouchModel) {
        if (locked) {
            infoPopupsViewModel.showLockedNotification()
            return
        }
        // A null result from seekByTouch sends no command.
        playerViewModel.seekByTouch(touchModel)?.let { playerEventsViewModel.commands.send(StartFromEvent(it)) }
    }

    private fun logRewindEvent(touchModel: TouchModel) {
        Logger.d(TAG, "rewind ${touchModel.action.direction} x${touchModel.tapCount}")
    }

    private fun toggleLock() {
        // The local flag, the player view model and the bottom bar's state are all updated, so the
        // three agree.
        locked = !locked
        playerViewModel.setLocked(locked)
        // With no bottom-bar value yet, the bar is not updated.
        playerEventsViewModel.bottomBarState.value?.let { playerEventsViewModel.bottomBarState.value = it.copy(isLocked = locked) }
    }

    private fun showDialog(dialog: androidx.fragment.app.DialogFragment, tag: String) {
        // A new dialog is built on each call but shown only when no fragment with that tag exists.
        if (childFragmentManager.findFragmentByTag(tag) == null) dialog.show(childFragmentManager, tag)
    }

    /** The player's state goes to the overlay's view model, the settings sheet and the subtitles' choice. */
    private fun processPlayerState(state: PlayerData) {
        // Any other state type is ignored entirely, so none of the view models below sees it.
        val episodeState = state as? VodPlayerState ?: return
        trackSelectionViewModel.setPlayerState(episodeState)
        playerStateViewModel.setPlayerState(episodeState)
        // The episode-switch view model learns each state's content id.
        episodeSwitchViewModel.onEpisode(episodeState.contentId)
        // Duration is taken from durationSeconds and is absent when that is null; the sixth
        // argument is true only when the episode is neither paused nor playing.
        playerViewModel.onStateChanged(
            PlayerModel.ResultExtractor(
                PlayerModel.VideoEvent(playerEventsViewModel.durationSeconds?.let(::MediaLength)),
                episodeState.isPaused,
                episodeState.progressInSeconds,
                null,
                ImageSource.empty(),
                !episodeState.isPaused && !episodeState.isPlaying,
                false,
                null,
                episodeState.isError,
                episodeState.lastError,
                getEpisodeTitle(),
            )
        )
    }

    /** An episode chosen in the series' navigation: it plays (the screen switches to it). */
    private fun handleSeriesNavigationEpisodeClickEvent(episodeId: String) {
        // The navigation collapses first, then the id is kept as pending before OpenEpisodeEvent
        // goes out, so onDialogAction can send it again.
        seriesNavigationOverlay.setExpanded(false)
        episodeSwitchViewModel.pendingEpisodeSwitch = episodeId
        playerEventsViewModel.commands.send(OpenEpisodeEvent(episodeId))
    }

    /**
     * Each setting choice becomes one command: quality by its maxHeight, audio and subtitles by
     * their track.
     */
    private fun onQualitySelected(item: PlayerSettingParameterItem) = playerEventsViewModel.commands.send(SelectQualityEvent(item.maxHeight))

    private fun onAudioSelected(item: PlayerSettingParameterItem) = playerEventsViewModel.commands.send(SelectAudioTrackEvent(item.track))

    private fun onSubtitleSelected(item: PlayerSettingParameterItem) = playerEventsViewModel.commands.send(SelectSubtitleEvent(item.track))

    private fun onStartNotifyOfSmokingScenes(hasSmokingScenes: Boolean) = infoPopupsViewModel.onSmokingScenesChanged(hasSmokingScenes)

    /**
     * The age and smoking popups share the TextView extension below.
     */
    private fun processAgeNotificationState(param: InfoPopupsViewModel.NotificationParam) = viewBinding.tvAgePopup.showNotification(param)

    private fun processSmokeNotificationState(param: InfoPopupsViewModel.NotificationParam) = viewBinding.tvSmokingPopup.showNotification(param)

    private fun showLockedNotification(visible: Boolean) {
        // GONE removes the view from layout, not only from sight; the two views below follow the
        // same rule.
        viewBinding.lockedNotification.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun processSlowInternetNotificationState(visible: Boolean) {
        viewBinding.slowInternetNotification.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showAdUrlClickErrorPopup(visible: Boolean) {
        viewBinding.adUrlClickErrorPopup.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun TextView.showNotification(param: InfoPopupsViewModel.NotificationParam) {
        // The text is set before visibility changes, so a popup never shows stale text.
        text = param.getText()
        visibility = if (param.isVisible()) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released after the view is gone; the next onViewCreated builds a new controller.
        overlay.release()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        Objects.toString(newConfig)
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Null unless the current state is a VodPlayerState.
     */
    fun getContentId(): String? {
        var id: String? = null
        val state = playerEventsViewModel.events.value
        if (state is VodPlayerState) {
            id = state.contentId
        }
        return id
    }

    /**
     * Never null: an empty string stands in when there is no series data, which the toolbar and
     * processPlayerState rely on.
     */
    fun getEpisodeTitle(): String {
        var str: String? = null
        val state = playerEventsViewModel.events.value
        if (state is VodPlayerState) {
            val episodeDetails = state.videoEvent as? SeriesPlayerData
            if (episodeDetails != null) {
                str = episodeTitleOf(episodeDetails)
            }
        }
        str = str ?: ""
        return str
    }

    /**
     * MAIN delivery runs this on the main thread, which it needs because it touches the activity
     * and view models.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(dialogActionEvent: DialogActionEvent) {
        Objects.toString(dialogActionEvent)
        val dialogId = dialogActionEvent.requestCode
        val which = dialogActionEvent.resultCode
        // requestCode picks the dialog and resultCode its answer; codes other than those below are
        // ignored.
        if (dialogId == -4) {
            infoPopupsViewModel.handlePinPopup(PinScreenFlow.PinReset)
            return
        }
        if (dialogId == 4447) {
            // For 4447 only result -2 finishes the activity, and every other result does nothing.
            if (which == -2) {
                requireActivity().finish()
            }
            return
        }
        if (dialogId == 4449) {
            // Result -1 needs the host to be a BaseDetailsActivity, and it shows the parent PIN
            // dialogs there.
            if (which == -1) {
                (requireActivity() as BaseDetailsActivity).showParentPinDialogs(true)
                return
            }
            val episodeSwitch = episodeSwitchViewModel
            // With no pending switch, nothing else happens for this dialog; a pending one is
            // asked again (the screen plays it).
            val pending = episodeSwitch.pendingEpisodeSwitch
            if (pending != null) {
                // Cleared before the command, so a second result for the same dialog does not send
                // the episode twice.
                episodeSwitch.pendingEpisodeSwitch = null
                Objects.toString(pending)
                playerEventsViewModel.commands.send(OpenEpisodeEvent(pending))
            }
        }
    }

    private companion object {
        /**
         * One tag per dialog, as showDialog looks up.
         */
        const val SETTINGS_TAG = "PlayerSettingDialog"
        const val SUBTITLES_TAG = "SubtitleSelectorDialog"
        val TAG = SeriesPlayerFragment::class.simpleName
    }
}
