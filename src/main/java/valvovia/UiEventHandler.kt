/*
 * Routes one-argument UI callbacks through a single function-reference class. Each instance holds
 * a receiver, such as a fragment, view model, presenter or controller, and a fixed functionId;
 * invoke casts both the argument and the receiver to the types that id expects, then forwards to
 * them. Several state branches compare the incoming state with the one last stored on the
 * receiver, store the new one, and emit only the UI streams whose inputs changed. The toolbar and
 * program-list branches hold a state back while a MotionLayout transition is running. Any id
 * outside 0 to 28 falls to the else arm, which expects a VodStreamTimestampsOverlayComponent
 * receiver.
 */
package valvovia

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.motion.widget.MotionLayout

import com.zenrorio.phoenix.core.model.api.lka.response.UserBalanceExtraInfo
import com.zenrorio.phoenix.ui.global.exceptions.NoAuthException
import com.zenrorio.phoenix.ui.screen.film.VodDetailsFragment
import com.zenrorio.phoenix.ui.screen.parentControl.input.ParentInputPinArgs
import com.zenrorio.phoenix.ui.screen.player.vod.VodPlayerActivity
import com.zenrorio.phoenix.ui.screen.parentControl.input.ParentInputPinFragmentType as ParentInputType
import com.zenrorio.phoenix.ui.screen.player.overlay.components.ProgressComponent
import com.zenrorio.phoenix.ui.screen.player.setting.PlayerSettingParameterItem
import com.zenrorio.phoenix.ui.screen.player.setting.PlayerSettingParameterItem as ContentSelection
import com.zenrorio.phoenix.ui.screen.player.vod.PlayerSimilarContentFeedViewModel as AutoStartController
import com.zenrorio.phoenix.viewmodel.AdsViewModel as AdSessionTracker
import com.zenrorio.phoenix.viewmodel.AdsViewModel.AdUrlClick
import com.zenrorio.phoenix.viewmodel.AdsViewModel.OverlayType as VodPlayerUiEvent
import com.zenrorio.phoenix.viewmodel.player.VodPlayerFragmentViewModel as VodPlayerViewModel
import favoritebutton.FavoriteButtonState
import com.zenrorio.util.httpclient.CheckConnectionInterceptor.ConnectionException
import kotlin.jvm.internal.FunctionReferenceImpl
import valvovia.LiveTvFragment as TvPlayerOverlayFragment
import valvovia.PlaybackViewModel as StreamingViewModel
import valvovia.PlayerData as ResultState
import valvovia.PlayPauseOverlayComponent.State as PlayPauseStateHolder
import valvovia.PlayPauseState as PlayPauseVisibility
import valvovia.ProgramInfoState as TvPlayerToolbarState
import valvovia.SelectAudioTrackEvent as SubtitleSelectEvent
import valvovia.SelectQualityEvent as ContentSelectedEvent
import valvovia.SelectSubtitleEvent as AudioTrackSelectEvent
import valvovia.VodParentPinActionFlowResult as AgeRestrictionEvent

import com.zenrorio.tricoloronline.mobile.R

import java.net.SocketTimeoutException as ApiTimeoutException
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * Bound function reference shared by several UI callbacks; [functionId] selects the target.
 */
class UiEventHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val functionId: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    /**
     * Each branch casts p1 and receiver to the types its id expects, so a mismatched pairing fails
     * at the cast. Nullable casts such as PlayerSettingParameterItem? let null through, while
     * non-null casts throw on null. Only id 12 returns a value, a Boolean; every other branch that
     * completes ends at the shared return of Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // functionId is set at construction, so a given instance always runs the same branch.
        when (functionId) {
            0 -> {
                val blackoutConfig = p1 as BlackoutConfig
                val viewModel = receiver as StreamingViewModel
                // The config is assigned before onPlaybackChanged runs, so any read of
                // blackoutConfig inside that call sees the new value.
                viewModel.blackoutConfig = blackoutConfig
                viewModel.onPlaybackChanged()
            }
            1 -> {
                val channelItem = p1 as PlayerSettingParameterItem?
                val fragment = receiver as TvPlayerOverlayFragment
                // A null item is wrapped in ContentSelectedEvent unchanged rather than being
                // dropped.
                fragment.getPlayerViewModel().commands.send(ContentSelectedEvent(channelItem))
            }
            2 -> {
                val audioTrackInfo = p1 as PlayerSettingParameterItem?
                val fragment = receiver as TvPlayerOverlayFragment
                // The item goes into a SubtitleSelectEvent as-is; the event type is used exactly
                // as imported.
                fragment.getPlayerViewModel().commands.send(SubtitleSelectEvent(audioTrackInfo))
            }
            3 -> {
                val contentSelection = p1 as ContentSelection?
                val fragment = receiver as TvPlayerOverlayFragment
                // Only the selection field is sent, and a null item yields a null selection.
                fragment.getPlayerViewModel().commands.send(AudioTrackSelectEvent(contentSelection?.selection))
                val playerInfo = fragment.getPlayerInfo()
                // The command above is sent either way; the info panel hears of the choice only
                // while getPlayerInfo returns non-null.
                if (playerInfo != null) {
                    fragment.getInfoPanelViewModel().onSubtitlesSelected(playerInfo, fragment.getPlayerStatus(), Place.InfoPanel, contentSelection?.selection)
                }
            }
            4 -> {
                val resultState = p1 as ResultState
                val fragment = receiver as TvPlayerOverlayFragment
                // A ResultState that is not a TvPlayerState is ignored entirely by this id.
                val tvPlayerState = resultState as? TvPlayerState
                if (tvPlayerState != null) {
                    val channel = tvPlayerState.channel
                    val viewModel = fragment.getStreamingViewModel()
                    val previous = viewModel.playbackState
                    // Every comparison below reads the previous playbackState before it is
                    // overwritten. After the assignment it would compare the state with itself.
                    // With no previous state, sameError is false, so the first state always counts
                    // as an error change.
                    val sameError = previous != null && previous.isError == tvPlayerState.isError
                    val previousChannel = previous?.channel
                    val isLive = tvPlayerState.isLive
                    val currentEpg = tvPlayerState.currentEpg
                    val sameChannel = previousChannel == channel
                    val sameEpg = viewModel.playbackState?.currentEpg == currentEpg
                    val last = viewModel.playbackState
                    // epgPresenceChanged covers gaining or losing a program, while epgAppeared
                    // covers only gaining one. Going from null to a program makes both true; going
                    // from a program to null makes only epgPresenceChanged true.
                    val epgPresenceChanged = (last?.currentEpg == null) != (currentEpg == null)
                    val epgAppeared = last?.currentEpg == null && currentEpg != null
                    // This is true for the first state and whenever either the live or the archive
                    // seconds differ from the last state.
                    val progressChanged = !(last != null
                            && last.liveProgressInSeconds == tvPlayerState.liveProgressInSeconds
                            && last.archiveProgressInSeconds == tvPlayerState.archiveProgressInSeconds)
                    // samePaused, liveChanged and advertChanged are all false when there is no
                    // previous state. As a result, the first state emits the play button but does
                    // not count as a live or advert change.
                    val samePaused = last != null && last.isPaused == tvPlayerState.isPaused
                    val liveChanged = last != null && last.isLive != isLive
                    val advertChanged = last != null && last.isAdvertDisableVisible != tvPlayerState.isAdvertDisableVisible
                    // With no previous state, the left side is null, so sameSubtitles and
                    // sameWideScreen hold only if the new value is also null.
                    val sameSubtitles = last?.subtitleSettings == tvPlayerState.subtitleSettings
                    val sameWideScreen = viewModel.playbackState?.wideScreenState == tvPlayerState.wideScreenState
                    val lastState: ResultState? = viewModel.playbackState
                    val sameUsable = lastState != null && tvPlayerState.isUsable() == lastState.isUsable()
                    // The new state is stored and pushed to the formatter and the error and
                    // purchase streams before any emit call. Emitters that read playbackState
                    // therefore see it.
                    viewModel.playbackState = tvPlayerState
                    viewModel.timeFormatter.setPlayerState(tvPlayerState)
                    viewModel.errorState.value = tvPlayerState
                    viewModel.purchaseState.value = tvPlayerState.purchaseState
                    if (!samePaused) {
                        viewModel.emitPlayButtonState()
                    }
                    // A new channel, or a program arriving for the first time, resets the overlay
                    // to the channel and re-emits every panel. Here emitPlaybackTimes gets true,
                    // whereas the program branch below passes false.
                    if (epgAppeared || !sameChannel) {
                        viewModel.overlayEvents.setValue(Pair(channel, true))
                        viewModel.currentContent = channel
                        viewModel.emitProgramInfo()
                        viewModel.emitControls()
                        viewModel.emitProgramList()
                        viewModel.emitPlaybackTimes(true)
                    }
                    // This needs a non-null program, so losing the EPG keeps the previous
                    // currentProgram in place.
                    if ((epgAppeared || !sameEpg) && currentEpg != null) {
                        viewModel.currentProgram = currentEpg
                        viewModel.emitProgramInfo()
                        viewModel.emitControls()
                        viewModel.emitProgramList()
                        viewModel.emitPlaybackTimes(false)
                    }
                    if (progressChanged) {
                        // The reload check applies only when live playback and the feed-program
                        // setting are both on.
                        if (viewModel.isLive() && (viewModel.settings as UserDataStore).isFeedProgramSelected()) {
                            val state = viewModel.playbackState
                            if (state != null) {
                                val epg = state.currentEpg
                                // Reload programs once live playback reaches the end of the current program
                                if (epg != null && (epg as MdsProgram).endTime / 1000L == state.liveProgressInSeconds) {
                                    viewModel.loadPrograms()
                                }
                            }
                        }
                        // This passes the new state's isLive flag rather than calling
                        // viewModel.isLive().
                        viewModel.emitPlaybackTimes(isLive)
                    }
                    // These conditions are checked independently, so emitControls and
                    // emitProgramInfo may run more than once for a single state.
                    if (progressChanged || !sameSubtitles || !sameWideScreen) {
                        viewModel.emitControls()
                        viewModel.emitProgramInfo()
                    }
                    if (!sameError || liveChanged || advertChanged || !sameUsable) {
                        viewModel.emitControls()
                    }
                    // onPlaybackChanged runs only for error, live or EPG-presence changes, and it
                    // also runs for the first state.
                    if (!sameError || liveChanged || epgPresenceChanged) {
                        viewModel.onPlaybackChanged()
                    }
                }
            }
            5 -> {
                val favoriteButtonState = p1 as FavoriteButtonState
                val fragment = receiver as TvPlayerOverlayFragment
                val viewModel = fragment.getStreamingViewModel()
                // Controls are re-emitted only when the stored FavoriteButtonState differs by
                // equals.
                if (viewModel.trackInfo != favoriteButtonState) {
                    viewModel.trackInfo = favoriteButtonState
                    viewModel.emitControls()
                }
            }
            6 -> {
                val added = p1 as Boolean
                val fragment = receiver as TvPlayerOverlayFragment
                // p1 must be a non-null Boolean; true shows the added text and false shows the
                // removed text.
                fragment.viewBinding.tvFavoriteMessage
                    .setText(fragment.getString(if (added) R.string.favorite_channel_added else R.string.favorite_channel_removed))
            }
            7 -> {
                val newState = p1 as TvPlayerToolbarState
                val controller = receiver as ToolbarTransitionController
                val toolbar = controller.toolbar
                val motionLayout = controller.motionLayout
                val previousListener = controller.pendingListener
                val listener: DeferredStateListener?
                if (motionLayout.progress == 0.0f || motionLayout.progress == 1.0f) {
                    toolbar.setTitle(newState.title)
                    toolbar.setSeasonEpisodePart(newState.seasonNumber, newState.episodeNumber, newState.part)
                    toolbar.setChannelIcon(newState.channelIcon)
                    listener = null
                } else {
                    // Apply the state once the running transition completes
                    listener = DeferredStateListener(motionLayout, controller, newState, 1)
                    // The earlier pending listener is removed before the new one is added. During
                    // one transition, a rapid series of states therefore applies only the latest.
                    if (previousListener != null) {
                        motionLayout.removeTransitionListener(previousListener)
                    }
                    motionLayout.addTransitionListener(listener)
                }
                // Recording the listener, or null after an immediate apply, lets the next call
                // find the pending one to remove.
                controller.pendingListener = listener
            }
            8 -> {
                val seekState = p1 as SeekState
                val presenter = receiver as TvPlaybackControlPresenter
                val view = presenter.view
                // The old timeline is read before it is replaced, so bounds and progress are
                // recalculated only when they change.
                val previous = presenter.timeline
                presenter.timeline = seekState
                val program = seekState.program
                val progress = seekState.progress
                // Bounds are rebuilt only for a new non-null program; a null program keeps the
                // current bounds.
                if (program != previous?.program && program != null) {
                    val mdsProgram = program as MdsProgram
                    val startTime = mdsProgram.startTime
                    val endTime = mdsProgram.endTime
                    // Start and end times are divided by 1000 into whole seconds, and the bar's
                    // min and max below use the same units.
                    val start = startTime / 1000L
                    view.startSeconds = start
                    val end = endTime / 1000L
                    view.endSeconds = end
                    val tvOnAirTimeEnd = view.tvOnAirTimeEnd
                    val duration = end - start
                    // The duration in seconds is formatted as a UTC time of day. For example, 5400
                    // renders as 1:30:00 with H:mm:ss, and 1500 renders as 25:00 with m:ss.
                    val pattern = if (duration >= 3600L) "H:mm:ss" else "m:ss"
                    val string = view.context.getString(
                        R.string.end_time_template,
                        DateTimeFormatter.ofPattern(pattern)
                            .format(LocalDateTime.ofEpochSecond(duration, 0, ZoneOffset.ofHours(0)))
                    )
                    tvOnAirTimeEnd.setText(string)
                    view.ppbTimelineProgress.setMin(view.startSeconds)
                    view.ppbTimelineProgress.setMax(view.endSeconds)
                }
                // Progress is pushed only while allowHide is false, and only on the first timeline
                // or when the value moved.
                if (!presenter.allowHide && (previous == null || progress != previous.progress)) {
                    view.setProgress(progress)
                }
                val secondaryEnabled = seekState.secondaryEnabled
                val secondaryProgress = seekState.secondaryProgress
                // Secondary progress is enabled or disabled on every update, but its value is
                // written only on the first timeline or when it changed.
                if (secondaryEnabled) {
                    view.setSecondProgressEnabled(true)
                    if (previous == null || secondaryProgress != previous.secondaryProgress) {
                        view.setSecondaryProgress(secondaryProgress)
                    }
                } else {
                    view.setSecondProgressEnabled(false)
                }
                view.setErrorState(seekState.errorState)
                val thumbVisible = seekState.thumbVisible
                val seekable = seekState.seekable
                val progressBar = view.ppbTimelineProgress
                // seekable is written every time, whereas showThumb is written only on a real
                // change.
                progressBar.seekable = seekable
                if (thumbVisible != progressBar.showThumb) {
                    progressBar.showThumb = thumbVisible
                }
                // This runs after all the fields above are set, so updateVisibility reads the
                // updated view.
                presenter.updateVisibility()
            }
            9 -> {
                val newState = p1 as ProgramListState
                val controller = receiver as RecyclerTransitionController
                val motionLayout = controller.motionLayout
                val previousListener = controller.pendingListener
                val listener: DeferredStateListener?
                if (motionLayout.progress == 0.0f || motionLayout.progress == 1.0f) {
                    val programs = newState.programs
                    val channels = newState.channels
                    val tabAdapter = controller.tabAdapter
                    val tabItems = tabAdapter.items
                    // Both adapter lists are cleared and refilled in full, and
                    // notifyDataSetChanged redraws every row; controller.update then receives the
                    // whole state.
                    tabItems.clear()
                    tabItems.addAll(programs)
                    tabAdapter.notifyDataSetChanged()
                    val channelAdapter = controller.channelAdapter
                    val channelItems = channelAdapter.items
                    channelItems.clear()
                    channelItems.addAll(channels)
                    channelAdapter.notifyDataSetChanged()
                    controller.update(newState)
                    listener = null
                } else {
                    // Apply the state once the running transition completes
                    listener = DeferredStateListener(motionLayout, newState, controller, 0)
                    // The superseded listener is removed so that only the newest program list is
                    // applied when the transition ends.
                    if (previousListener != null) {
                        motionLayout.removeTransitionListener(previousListener)
                    }
                    motionLayout.addTransitionListener(listener)
                }
                controller.pendingListener = listener
            }
            10 -> {
                (receiver as DoubleTapOverlayController).applyState(p1 as RewindButtonState)
            }
            11 -> {
                val state = p1 as ViewState
                val lock = receiver as PlayerBottomBarLock
                val bottomBar = lock.bottomBar
                // Every bar control is refreshed from the full ViewState on each emission, not
                // only the fields that changed.
                bottomBar.setPlayLiveAvailable(state.isLive)
                bottomBar.setAdvertDisableVisible(state.isAdvertDisableVisible)
                val wideScreenState = state.wideScreenState
                val binding = bottomBar.binding
                (binding.wideSwitcher as AppCompatImageButton)
                    .setImageResource(if (wideScreenState.isWideScreen) R.drawable.v_ic_narrowscreen else R.drawable.v_ic_widescreen)
                bottomBar.updateFavoriteState(state.favoriteButtonState, false)
                val error = state.lastError
                // The bar is hidden only for an error state whose last error is an
                // ApiTimeoutException, ConnectionException or DrmError. INVISIBLE keeps its layout
                // space, and any other error leaves the bar visible.
                val hideBar = state.isError && (error is ApiTimeoutException || error is ConnectionException || error is DrmError)
                binding.root.setVisibility(if (hideBar) View.INVISIBLE else View.VISIBLE)
                bottomBar.setSettingsEnabled(state.isSettingsEnabled)
            }
            12 -> {
                val info = p1 as UserBalanceExtraInfo
                // The receiver is not used here. The result is true only when tariffId and
                // tariffName both equal these fixed strings.
                return info.tariffId == "__balance__"
                        && info.tariffName == "\u041b\u0438\u0447\u043d\u044b\u0439 \u0441\u0447\u0435\u0442"
            }
            13 -> {
                val url = p1 as String
                val tracker = receiver as AdSessionTracker
                if (AdSessionTracker.logger != null) {
                    val level = TrackerLog.level
                }
                // The release check runs before the click is reported, tagged with
                // DetailsAction.Vitrine.
                tracker.checkNotReleased()
                tracker.onAdUrlClicked(AdUrlClick(url, DetailsAction.Vitrine))
            }
            14 -> {
                val error = p1 as Throwable
                val fragment = receiver as VodDetailsFragment
                // The error text comes from StateFactory2.describe using the fragment's context,
                // and the dialog offers only an OK button.
                VodDetailsFragment.showActionDialog(fragment, 419, StateFactory2.describe(error, fragment.requireContext()),
                    fragment.getString(R.string.action_ok), null, 50)
            }
            15 -> {
                (receiver as PositionReceiver).accept(p1 as Int?)
            }
            16 -> {
                val error = p1 as Throwable
                val fragment = receiver as VodDetailsFragment
                // Progress is hidden before either dialog, whatever the error type.
                SeriesNavigator.hideProgress(fragment.getBinding().root)
                // A NoAuthException leads to a dialog with login and cancel buttons. Any other
                // error shows its message from SeriesNavigator.errorMessage with an OK button
                // only.
                if (error is NoAuthException) {
                    val message = fragment.getString(R.string.favorites_authorization)
                    VodDetailsFragment.showActionDialog(fragment, 418, message,
                        fragment.getString(R.string.auth_btn_login),
                        fragment.getString(R.string.action_cancel), 34)
                } else {
                    VodDetailsFragment.showActionDialog(fragment, 3221, SeriesNavigator.errorMessage(fragment, error),
                        fragment.getString(R.string.action_ok), null, 50)
                }
            }
            17 -> {
                val event = p1 as AgeRestrictionEvent
                val fragment = receiver as VodDetailsFragment
                // contentId is null in preview mode, and also when there is no current film or no
                // player data.
                val contentId: String? = if (!fragment.vodViewModel.isPreview) {
                    fragment.vodViewModel.currentFilm()?.playerData?.contentId
                } else {
                    null
                }
                // This branches on the position of flow in its enum, not on its name, so
                // reordering the enum constants would change which path runs.
                when (event.flow.ordinal) {
                    0 -> fragment.openPlayer(PinScreenFlow.None)
                    1 -> {
                        val vodPlayerData = fragment.vodViewModel.currentFilm()?.playerData
                        // Watch tracking starts only when player data exists, but the PIN screen
                        // opens regardless, possibly with a null contentId.
                        if (vodPlayerData != null) {
                            fragment.watchController.startWatch(vodPlayerData.metadataId, vodPlayerData.contentId)
                        }
                        val args = ParentInputPinArgs(ParentInputType.CheckPin, fragment.filmId, contentId)
                        FragmentNavigation.navigate(fragment, ParentInputPinRoute(args))
                    }
                    2 -> {
                        val filmId = fragment.filmId
                        FragmentNavigation.navigate(fragment, ParentPinRoute(filmId, contentId))
                    }
                    3 -> {
                        val title = fragment.getString(R.string.content_18)
                        val text = fragment.getString(R.string.content_text_aut)
                        val confirm = fragment.getString(R.string.content_but_aut)
                        val cancel = fragment.getString(R.string.action_cancel)
                        // The unauthorized age-rating dialog is shown first, and an analytics
                        // event is logged for it afterwards.
                        val dialog = NodeInvalidator.create(3338, text, TitleArgs(1, title, confirm, cancel, true))
                        val fragmentManager = fragment.parentFragmentManager
                        InteractionsRouter.showDialog(fragmentManager, dialog, "ActionDialogFragment")
                        val analyticsViewModel = fragment.parentPinViewModel as ParentPinViewModel
                        val eventType = AnalyticsEvent.UiUnauthorizedAgeRatingScreenShown
                        val titleId = fragment.filmId
                        val analytics = analyticsViewModel.analytics
                        val eventName = eventType.toString()
                        // Each id is added only when non-null, so the event carries zero, one or
                        // two parameters.
                        val params = buildMap {
                            if (titleId != null) {
                                put("titleId", AnalyticsValue.of(titleId))
                            }
                            if (contentId != null) {
                                put("contentId", AnalyticsValue.of(contentId))
                            }
                        }
                        analytics.logEvent(eventName, params)
                    }
                    else -> {
                        // Any ordinal outside 0..3 throws.
                        throw NoWhenBranchMatchedException()
                        return null
                    }
                }
            }
            18 -> {
                (receiver as VodPlayerActivity).processUiEvent(p1 as VodPlayerUiEvent)
            }
            19 -> {
                // The cast to a Boolean-taking lambda is unchecked at runtime, so a wrong function
                // type fails only when loadNextPage calls it.
                val listener = p1 as (Boolean) -> Unit
                (receiver as AutoStartController).loadNextPage(listener)
            }
            20 -> {
                val channelItem = p1 as PlayerSettingParameterItem?
                val fragment = receiver as VodPlayerOverlayFragment
                // Ids 20 to 22 mirror ids 1 to 3 for the VOD overlay fragment.
                fragment.playerViewModel.commands.send(ContentSelectedEvent(channelItem))
            }
            21 -> {
                val audioTrackInfo = p1 as PlayerSettingParameterItem?
                val fragment = receiver as VodPlayerOverlayFragment
                fragment.playerViewModel.commands.send(SubtitleSelectEvent(audioTrackInfo))
            }
            22 -> {
                val contentSelection = p1 as ContentSelection?
                val fragment = receiver as VodPlayerOverlayFragment
                fragment.playerViewModel.commands.send(AudioTrackSelectEvent(contentSelection?.selection))
                // Unlike id 3, the report here always runs, passing the selection and category,
                // both null when the item is null.
                fragment.similarContentViewModel.reportSubtitlesSelected(fragment.vodDescription,
                    contentSelection?.selection, contentSelection?.category)
            }
            23 -> {
                val list = p1 as List<*>
                val viewModel = receiver as VodPlayerViewModel
                // Any List is accepted without checking its elements, and refresh runs after the
                // assignment.
                viewModel.items = list
                viewModel.refresh()
            }
            24 -> {
                val resultState = p1 as ResultState
                val fragment = receiver as VodPlayerOverlayFragment
                // A non-VodPlayerState skips all the diffing, yet still reaches the overlay update
                // at the end.
                val vodPlayerState = resultState as? VodPlayerState
                if (vodPlayerState != null) {
                    val viewModel = fragment.vodViewModel
                    val playPauseEvents = viewModel.playPauseEvents
                    val previous = viewModel.state
                    val previousEvent = previous?.videoEvent
                    val playerEvent = vodPlayerState.videoEvent
                    val isError = vodPlayerState.isError
                    val isPlaying = vodPlayerState.isPlaying
                    val sameEvent = previousEvent == playerEvent
                    val last = viewModel.state
                    val samePaused = last != null && last.isPaused == vodPlayerState.isPaused
                    val sameProgress = last != null && last.progressInSeconds == vodPlayerState.progressInSeconds
                    val sameSubtitles = last?.subtitleSettings == vodPlayerState.subtitleSettings
                    val sameWideScreen = viewModel.state?.wideScreenState == vodPlayerState.wideScreenState
                    val sameTimestamp = viewModel.state?.currentTimestamp == vodPlayerState.currentTimestamp
                    val beforePlaying = viewModel.state
                    // hasSmokingScenes is emitted only when isPlaying flips, never for the first
                    // state.
                    if (beforePlaying != null && beforePlaying.isPlaying != isPlaying) {
                        viewModel.eventFlow.setValue(vodPlayerState.hasSmokingScenes)
                    }
                    val beforeError = viewModel.state
                    val sameError = beforeError != null && beforeError.isError == isError
                    val sameUsable = beforeError != null && vodPlayerState.isUsable() == beforeError.isUsable()
                    // The snapshots above are all taken before this assignment, so each comparison
                    // is against the prior state.
                    viewModel.state = vodPlayerState
                    viewModel.requestState.value = vodPlayerState
                    // The first state always triggers this, because sameProgress, sameError and
                    // sameUsable are false with no prior state. Any later change in event,
                    // progress, subtitles, wide screen, error or usability resets and reloads.
                    if (!sameEvent || !sameProgress || !sameSubtitles || !sameWideScreen || !sameError || !sameUsable) {
                        viewModel.resetState()
                        viewModel.loadVideo()
                    }
                    if (!sameEvent || !sameError) {
                        // An error hides the play/pause control; otherwise the pause button shows.
                        val visibility = if (isError) PlayPauseVisibility.Hidden else PlayPauseVisibility.ShowingPauseButton
                        playPauseEvents.setValue(PlayPauseStateHolder(visibility))
                        viewModel.refresh()
                    }
                    // This runs when the paused flag flips or on the first state. In an error
                    // state nothing is sent, so the hidden state set above stands. A paused,
                    // error-free state shows the play button.
                    if (!samePaused) {
                        val current = viewModel.state
                        if (current == null || !current.isError) {
                            if (current != null && current.isPaused) {
                                playPauseEvents.setValue(PlayPauseStateHolder(PlayPauseVisibility.ShowingPlayButton))
                            } else {
                                playPauseEvents.setValue(PlayPauseStateHolder(PlayPauseVisibility.ShowingPauseButton))
                            }
                        }
                    }
                    if (!sameProgress) {
                        viewModel.refresh()
                    }
                    // StreamState is built from the newly stored state, so it pairs the current
                    // timestamp with the current error flag.
                    if (!sameTimestamp || !sameError) {
                        val current = viewModel.state
                        if (current != null) {
                            viewModel.streamState.setValue(StreamState(current.currentTimestamp, current.isError))
                        }
                    }
                    if (!sameError) {
                        val current = viewModel.state
                        if (current != null) {
                            // The first argument is true when the state is not in error.
                            viewModel.visibilityState.value = VisibilityEvent(!current.isError, 2)
                        }
                    }
                    val playerState = viewModel.playingState
                    // compareAndSet retries if another writer changed the value between the read
                    // and the write, so only isPlaying is replaced and the other fields keep their
                    // latest values.
                    do {
                        val value = playerState.value
                    } while (!playerState.compareAndSet(value, (value as PlayerState).copy(isPlaying = isPlaying)))
                }
                val overlay = fragment.overlay
                // This is set for every ResultState, including ones that are not a VodPlayerState,
                // and is driven solely by hasError.
                overlay.enabled = !resultState.hasError()
            }
            25 -> {
                (receiver as PlayPauseOverlayComponent).processState(p1 as PlayPauseStateHolder)
            }
            26 -> {
                (receiver as PlayerToolbarPresenter).bindInfo(p1 as ToolbarInfo)
            }
            27 -> {
                (receiver as PlaybackControlsPresenter).bindState(p1 as ProgressComponent.ViewEvent)
            }
            28 -> {
                (receiver as DoubleTapOverlayController).applyState(p1 as RewindButtonState)
            }
            else -> {
                (receiver as VodStreamTimestampsOverlayComponent).processState(p1 as VodStreamTimestampsOverlayComponent.State)
            }
        }
        // Every branch reaches this return except id 12, which returns its Boolean, and the
        // unmatched flow case of id 17, which throws.
        return Unit
    }
}
