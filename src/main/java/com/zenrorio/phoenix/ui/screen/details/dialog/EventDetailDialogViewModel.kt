/*
 * Drives a dialog describing one EPG event on a channel. onDetailsRequested publishes the event
 * details and an action state whose button is WATCH for live or past-with-playback events and
 * REMIND otherwise. onActionClicked emits a one-shot close result that switches to live, starts
 * playback, or installs a reminder; installing a reminder also republishes the action state.
 * trackEventStart and dismissForOrientation work apart from that flow.
 */
package com.zenrorio.phoenix.ui.screen.details.dialog

import androidx.lifecycle.MutableLiveData
import valvovia.TvChannel as Channel
import com.zenrorio.phoenix.core.model.ui.epg.EpgItem
import valvovia.ReminderScheduler as ReminderManager
import com.zenrorio.util.architecture.BaseViewModel
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kj.OttStatisticsManager
import kj.StatisticsEvents
import common.Resource
import tk.Result
import common.SingleLiveEvent
import epg.EpgEventHelper
import we.EventAction
import we.EventDetails

class EventDetailDialogViewModel(
        val epgItem: EpgItem,
        private val channel: Channel,
        private val reminderManager: ReminderManager,
        private val ottStatisticsManager: OttStatisticsManager,
) : BaseViewModel() {

    /**
     * One-shot result carrying either an action or an error, emitted when the dialog should close.
     */
    val closeEvent = SingleLiveEvent<Result<EventAction>>()
    val detailsLiveData = MutableLiveData<Resource<EventDetails>>()
    val actionLiveData = MutableLiveData<Result<EventDetailDialogState>>()

    /**
     * Truncates, so 90500 ms becomes 90 s.
     */
    private fun Long.toSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(this)

    private fun EpgItem.isReminderSet(): Boolean = reminderManager.hasReminder(epgEvent)

    private fun EpgItem.getActionButton(): EventDetailDialogState.ActionButton =
            if (EpgEventHelper.isLive(epgEvent) || EpgEventHelper.isPastWithPlayback(this)) {
                EventDetailDialogState.ActionButton.WATCH
            } else {
                EventDetailDialogState.ActionButton.REMIND
            }

    /**
     * isPlayable is false only for an event that is not live, already has a reminder and has no
     * past playback, such as a not-yet-started event once setReminder has added its reminder.
     */
    private fun EpgItem.getDialogState(): EventDetailDialogState = EventDetailDialogState(
            isPlayable = isLive || !isReminderSet() || EpgEventHelper.isPastWithPlayback(this),
            actionButton = getActionButton()
    )

    private fun EpgItem.getEventDetails(): EventDetails = EventDetails(
            broadcastTime = epgEvent.startTime,
            title = epgEvent.name ?: "",
            description = epgEvent.description,
            previews = epgEvent.previews,
            actorsAndRoles = epgEvent.actorsAndRoles,
            genre = epgEvent.genre,
            durationSeconds = epgEvent.durationSeconds
    )

    private fun EpgItem.isEventEnded(): Boolean {
        // Compares against the device clock; an event ending exactly now still counts as running.
        return epgEvent.endTime < System.currentTimeMillis()
    }

    fun dismissForOrientation(isPhone: Boolean, isPortraitOriented: Boolean, isTvStreamingActivity: Boolean) {
        // Dismisses only on a phone in landscape inside the TV streaming activity; any other
        // combination leaves the dialog open.
        if (isPhone && !isPortraitOriented && isTvStreamingActivity) {
            closeEvent.setValue(Result(action = EventAction.DISMISS))
        }
    }

    /*
     * Publishes the event details and the current action state
     * */
    fun onDetailsRequested() {
        detailsLiveData.setValue(Resource.success(epgItem.getEventDetails()))
        actionLiveData.setValue(Result(epgItem.getDialogState()))
    }

    /*
     * Refreshes the action state while the event is live
     * */
    fun onLiveCheck() {
        if (epgItem.isLive) {
            actionLiveData.setValue(Result<EventDetailDialogState>(epgItem.getDialogState()))
        }
    }

    fun trackEventStart() {
        // busy is set before sending and never cleared here, so repeated calls send at most one
        // EventStart.
        if (!busy) {
            busy = true
            ottStatisticsManager.sendEvent(
                    StatisticsEvents.EventStart(
                            epgItem.epgEvent.eventId,
                            channel.channelId,
                            channel,
                            epgItem.epgEvent.startTime.toSeconds(),
                            epgItem.epgEvent.endTime.toSeconds(),
                            epgItem.epgEvent.name
                    )
            )
        }
    }

    fun onActionClicked() {
        // Checks run in order: live wins over past playback, and only events matching neither fall
        // through to setReminder, whose result is emitted as-is.
        closeEvent.setValue(
                if (epgItem.isLive) {
                    Result(action = EventAction.SWITCH_TO_LIVE)
                } else if (EpgEventHelper.isPastWithPlayback(epgItem)) {
                    Result(action = EventAction.START_PLAYING_EVENT)
                } else {
                    setReminder()
                }
        )
    }

    private fun setReminder(): Result<EventAction> {
        return if (epgItem.isEventEnded()) {
            // An event already over cannot get a reminder, so the close result carries a
            // TimeoutException instead of an action.
            Result(error = TimeoutException())
        } else {
            reminderManager.addReminder(epgItem.epgEvent, channel)
            // Republished after adding the reminder so isReminderSet now reads true in the new
            // state.
            actionLiveData.setValue(Result(epgItem.getDialogState()))
            Result(action = EventAction.REMINDER_INSTALLED)
        }
    }

}
