/*
 * Dispatches each value emitted by a coroutine flow to one of twenty handlers, chosen by the
 * integer kind given at construction. Each handler casts target, and sometimes the value, to the
 * type it expects and then drives it: IME updates, loader reloads, analytics events, ad pause and
 * resume, overlay state, EPG refreshes and track updates. Kinds 0 to 18 have their own branches,
 * and any other kind, including the 19 set by the secondary constructor, falls into the
 * track-selection branch. Kind 9 is the only branch that goes through onTick. A target or value of
 * the wrong type makes emit throw ClassCastException.
 */
package valvovia

import android.view.View
import android.view.inputmethod.CursorAnchorInfo
import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage.MsgType
import com.zenrorio.phoenix.ui.screen.filters.start.FiltersStartFragment
import com.zenrorio.phoenix.ui.screen.parentControl.install.ParentInstallPinFragment
import com.zenrorio.phoenix.ui.screen.parentControl.notification.ParentNotificationPinFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Shared flow collector: [kind] selects which handler runs for each emitted value,
 * [target] is the object the handler works on.
 */
class ActionCollector(val target: Any, val kind: Int) : FlowCollector<Any?> {

    /**
     * The panel argument is ignored; the selection becomes the target, and kind 19 routes every
     * emission into the else branch that refreshes the selected track.
     */
    constructor(panel: TrackPanel, selection: TrackSelection) : this(selection, 19)

    /**
     * The position argument is not used; the target must be a PeriodicUpdater, and Unit is always
     * returned.
     */
    suspend fun onTick(position: Long): Any? {
        (target as PeriodicUpdater).update()
        return Unit
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> (target as ImeController).refresh()
            1 -> {
                val info = value as CursorAnchorInfo
                val controller = (target as CursorAnchorMonitor).controller
                controller.inputMethodManager().updateCursorAnchorInfo(controller.view as View, info)
            }
            2 -> {
                val loader = target as ContentLoader
                // Skips the reload while a load is already in progress, so repeated emissions do
                // not start overlapping loads.
                if (loader.state.current() !is LoadingState) {
                    loader.load(true)
                }
            }
            3 -> {
                val items = value as List<*>
                (target as ListScreenViewModel).hasItems.set(items.isNotEmpty())
            }
            // The emitted value is ignored; every emission opens the filters screen with no
            // arguments.
            4 -> (target as FiltersStartFragment).viewModel.navigator.open(ScreenName.FiltersScreen, null)
            // The channel cannot carry null, so it is replaced by a marker value.
            5 -> (target as ValueRelay).channel.send(value ?: Sentinels.NULL)
            6 -> {
                val processor = target as BackgroundProcessor
                // Runs process on the processor's own context and suspends this collector until it
                // finishes, so later values wait their turn.
                withContext(processor.context) { processor.process(value) }
            }
            7 -> {
                // The value must be a Boolean: true sends the resume message to the ads manager
                // and false sends pause, each logged first.
                val resumed = value as Boolean
                val adsManager: AdsController = target as ImaAdsManager
                if (resumed) {
                    AdsLog.log(LogTopic.ADS, "Resuming AdsManager")
                    adsManager.sendMessage(MsgType.resume)
                } else {
                    AdsLog.log(LogTopic.ADS, "Pausing AdsManager")
                    adsManager.sendMessage(MsgType.pause)
                }
            }
            8 -> {
                val programs = value as List<*>
                // The first program whose time range contains the current time.
                var current: Program? = null
                for (item in programs) {
                    val program = item as Program
                    // A program counts as current when start <= now <= end, with both ends
                    // inclusive; for example, start 1000, end 2000 and now 1500 selects it. The
                    // clock is read separately for each bound.
                    if (!((program as ScheduledProgram).startTime > System.currentTimeMillis() ||
                            program.endTime < System.currentTimeMillis())
                    ) {
                        current = program
                        break
                    }
                }
                // If no program covers the current time, the scheduler's state, view and timer are
                // all left unchanged.
                if (current != null) {
                    val scheduler = target as ProgramScheduler
                    scheduler.programState.update(current)
                    scheduler.refresh()
                    scheduler.timerJob?.cancel(null)
                }
            }
            // The value must be a Number; it is converted to Long, but onTick ignores it.
            9 -> onTick((value as Number).toLong())
            10 -> {
                val progress = (value as Number).toFloat()
                (target as ProgressPresenter).progressView.setProgress(progress)
            }
            11 -> {
                val fragment = target as ParentInstallPinFragment
                val analytics = fragment.analytics.value as PinAnalytics
                val event = fragment.screenEvent
                val source: AnalyticsSource? =
                    if ((fragment.pinArgs.value as InstallPinArgs).isInstallFlow) {
                        AnalyticsSource.InstallParentPin
                    } else {
                        AnalyticsSource.SettingsScreen
                    }
                analytics.tracker.track(event.toString(), buildMap {
                    if (source != null) {
                        put("source", AnalyticsValue.ofName(source.key))
                    }
                })
            }
            12 -> {
                val fragment = target as ParentNotificationPinFragment
                val analytics = fragment.analytics.value as PinAnalytics
                val event = AnalyticsEvent.UiPincodeRecommendationScreenShown
                val args = fragment.contentArgs
                val titleId = (args.value as ContentPinArgs).titleId
                val contentId = (args.value as ContentPinArgs).contentId
                val source: AnalyticsSource? =
                    when (EntrySources.fromOrigin(NavigationOrigins.originOf(fragment))) {
                        EntrySource.Authorization -> AnalyticsSource.Authorization
                        else -> AnalyticsSource.WatchVodContent
                    }
                // titleId and contentId are added only when non-null, so the event can carry
                // anywhere from zero to three parameters.
                analytics.tracker.track(event.toString(), buildMap {
                    if (titleId != null) {
                        put("titleId", AnalyticsValue.ofId(titleId))
                    }
                    if (contentId != null) {
                        put("contentId", AnalyticsValue.ofId(contentId))
                    }
                    if (source != null) {
                        put("source", AnalyticsValue.ofName(source.key))
                    }
                })
            }
            13 -> {
                val phase = value as OverlayPhase
                val presenter = target as OverlayPresenter
                // Matches on the enum ordinal: 1 to 4 set items to FadingIn, Shown, FadingOut and
                // Hidden, and any other ordinal does nothing.
                when (phase.ordinal) {
                    1 -> for (item in (presenter.host.controller as OverlayController).items) {
                        item.applyState(OverlayVisibility.FadingIn)
                    }
                    2 -> {
                        val controller = presenter.host.controller as OverlayController
                        for (item in controller.items) {
                            item.applyState(OverlayVisibility.Shown)
                        }
                        val motion = controller.motion
                        if (motion != null) {
                            motion.layout.currentState
                        }
                        // The optional onShown callback runs only after every item has been
                        // switched to Shown.
                        controller.onShown?.invoke()
                    }
                    3 -> for (item in (presenter.host.controller as OverlayController).items) {
                        item.applyState(OverlayVisibility.FadingOut)
                    }
                    4 -> {
                        val controller = presenter.host.controller as OverlayController
                        for (item in controller.items) {
                            item.applyState(OverlayVisibility.Hidden)
                        }
                        val motion = controller.motion
                        if (motion != null) {
                            val layout = motion.layout
                            // Only when the motion layout sits at its end state does it switch to
                            // the configured transition and call J.
                            if (layout.currentState == motion.endStateId) {
                                layout.setTransition(motion.transitionId)
                                layout.J()
                            }
                        }
                    }
                }
            }
            14 -> {
                val action = value as ToggleAction
                val switcher = target as ModeSwitcher
                val settings = switcher.settings
                // Ordinal 0 enables and ordinal 1 disables the current profile; any other ordinal
                // throws NoWhenBranchMatchedException.
                when (action.ordinal) {
                    0 -> switcher.enable((settings as SettingsRepository).currentProfile())
                    1 -> switcher.disable((settings as SettingsRepository).currentProfile())
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            15 -> {
                val config = value as SectionConfig
                val loader = target as SectionLoader
                // The config is stored before loading, and a pending reset is cleared before reset
                // runs, so it happens only once.
                loader.lastConfig = config
                if (loader.resetPending) {
                    loader.resetPending = false
                    loader.reset()
                }
                loader.load(config.section.id, LoadReason.GENERAL)
            }
            16 -> {
                // The value must be a Number; the DRM code is sent as the errorDrmCode parameter
                // of a DrmError event.
                val code = (value as Number).toInt()
                val tracker: AnalyticsTracker = target as PlayerAnalyticsTracker
                val params = LinkedHashMap<String, Any?>()
                params["errorDrmCode"] = NumberValues.of(code)
                tracker.track("DrmError", params)
            }
            // The emitted value is ignored; every emission clears the busy flag.
            17 -> (target as InputStateHolder).isBusy.value = false
            18 -> {
                @Suppress("UNCHECKED_CAST")
                val programs = value as List<Program>
                val presenter = target as EpgPresenter
                // The program list is always stored, but the header, list, details and scroll
                // position refresh only when both a channel and its current program exist.
                presenter.programs = programs
                val channel = presenter.channel
                if (channel != null) {
                    val current = channel.currentProgram
                    if (current != null) {
                        presenter.selectedProgram = current
                        presenter.updateHeader()
                        presenter.updateList()
                        presenter.updateDetails()
                        // Scrolls to the newly selected program with false as the argument.
                        presenter.scrollToSelected(false)
                    }
                }
            }
            else -> {
                // Handles kind 19 and every other kind not matched above.
                val tracks = value as List<*>
                val selection = target as TrackSelection
                val selected = selection.selectedTrack
                // Refresh the selected track with the matching entry of the new list.
                val match = tracks.asSequence()
                    .filterIsInstance<Track>()
                    .firstOrNull { it.id() == selected.id() }
                if (match != null) {
                    selection.selectedTrack = selected.copyWith(
                        match.label(),
                        match.language(),
                        match.format(),
                        match.bitrate(),
                        match.isEnabled(),
                    )
                }
            }
        }
    }
}
