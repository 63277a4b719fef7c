/*
 * Turns an EPG event's restriction flags into blackout messages and playback decisions, and holds
 * the current blackout state for observers. Message text is looked up by key in the MDS settings
 * texts, falling back to the constructor-supplied message. getBlackoutMessage is the shared path:
 * showEpgBlackoutMessage and showPlayerBlackoutMessage call it and push any result through
 * notificationEvent. isBlackoutActive and isBlackoutEnforced read the state stored earlier by
 * setBlackoutState instead of an event.
 */
package com.zenrorio.phoenix.viewmodel.blackout

import androidx.lifecycle.MutableLiveData
import valvovia.ChannelLineup
import com.zenrorio.phoenix.core.model.EpgEvent
import com.zenrorio.util.architecture.BaseViewModel
import dates.toFormattedDate
import epg.EpgEventHelper
import common.SingleLiveEvent
import valvovia.TvPresenter
import mds.MdsSettingsInteractor

class BlackoutViewModel(
    private val mdsSettingsInteractor: MdsSettingsInteractor,
    private val channelsProvider: ChannelLineup,
    private val blackoutFallbackMessage: String
) : BaseViewModel() {

    /**
     * Stays null until the first setBlackoutState call; the checks below treat a null state as its
     * own case.
     */
    val blackoutStateLiveData = MutableLiveData<BlackoutState>()
    val notificationEvent = SingleLiveEvent<BlackoutNotificationMessage>()

    /**
     * Replaces the date tag in the BO-Text-5 template with the timestamp formatted using the
     * pattern "HH:mm dd.MM.yyyy", matching the tag case-insensitively. A template without the tag
     * comes back unchanged.
     */
    private fun formatDateText(date: Long) =
        getLocalizedText(BO_TEXT_5).replace(
            NOTIFICATION_DATE_TAG,
            date.toFormattedDate(DATE_PATTERN + " " + DATE_FORMAT),
            ignoreCase = true,
        )

    /**
     * A null settings object, a null texts map and a missing key all yield the fallback message.
     */
    private fun getLocalizedText(key: String): String =
        mdsSettingsInteractor.currentSettings()?.texts?.get(key) ?: blackoutFallbackMessage

    fun getBlackoutMessage(
        event: EpgEvent?,
        includeFutureBlockingTime: Boolean = false
    ): String? {
        event ?: return null // if there's no event, there will be no blackout message

        val blackoutState = event.toBlackoutState()
        val isUnavailable = EpgEventHelper.isUnavailable(event) { channelId: String -> channelsProvider.findChannel(channelId) }

        // Branches are checked in order, so a live restriction wins over unavailability, which
        // wins over a blocking time. For example, an event that is both live-restricted and
        // unavailable gets BO-Text-2. A future blocking time only counts when the caller passes
        // includeFutureBlockingTime.
        return when {
            blackoutState.liveBlocked -> getLocalizedText(BO_TEXT_2)
            isUnavailable -> getLocalizedText(BO_TEXT_3)
            EpgEventHelper.isBlockedNow(event) || (includeFutureBlockingTime && EpgEventHelper.isBlockedInFuture(event)) -> {
                // An event with no blockingTime gets the undated BO-Text-4 instead of a dated
                // message.
                event.blockingTime?.let {
                    formatDateText(it) ?: getLocalizedText(BO_TEXT_4)
                } ?: getLocalizedText(BO_TEXT_4)
            }
            else -> null
        }
    }

    /**
     * Shows only when the event is not live-restricted and is either unrestricted or explicitly
     * allowed to play.
     */
    fun shouldShowBlackout(epgEvent: EpgEvent): Boolean {
        val blackoutState = epgEvent.toBlackoutState()
        return blackoutState.liveBlocked.not() &&
                (EpgEventHelper.isRestricted(epgEvent).not() || EpgEventHelper.isPlaybackAllowed(epgEvent))
    }

    fun isNotLiveBlocked(epgEvent: EpgEvent): Boolean {
        val blackoutState = epgEvent.toBlackoutState()
        return blackoutState.liveBlocked.not()
    }

    /*
        Returns true when no blackout state is set or none of its blocks applies to the playback
        isLive parameter indicates if player has live playback enabled
     */
    private fun isBlocked(isLive: Boolean): Boolean {
        val blackoutState = blackoutStateLiveData.value
        // Live playback is checked against the start-over and live blocks, and non-live playback
        // against the catch-up and start-over blocks.
        return blackoutState == null || (isLive && (blackoutState.startOverBlocked.not() && blackoutState.liveBlocked.not())) ||
                (isLive.not() && (blackoutState.catchUpBlocked.not() && blackoutState.startOverBlocked.not()))
    }

    /*
        Combines isBlocked with the presence of a current EPG event
     */
    fun isBlackoutActive(isLive: Boolean, currentEpg: EpgEvent?): Boolean =
        isBlocked(isLive) && currentEpg != null

    /*
        Returns true when no blackout state is set or it has no block matching the required item type
     */
    fun isBlackoutEnforced(isLive: Boolean): Boolean {
        val blackoutState: BlackoutState? = blackoutStateLiveData.value
        // Unlike isBlocked, this ignores start-over blocks; only the live or catch-up flag
        // matching isLive matters.
        return blackoutState == null || (isLive && blackoutState.liveBlocked.not()) ||
                (isLive.not() && blackoutState.catchUpBlocked.not())
    }

    fun setBlackoutState(blackoutState: BlackoutState) {
        // Data-class equality skips a set when the flags are unchanged, so observers are not
        // notified again for the same state.
        if (blackoutState != blackoutStateLiveData.value) {
            blackoutStateLiveData.setValue(blackoutState)
        }
    }

    fun showEpgBlackoutMessage(event: EpgEvent?) {
        // A null event counts as available, so nothing is posted for it.
        val isUnavailable = event?.let {
            EpgEventHelper.isUnavailable(it) { channelId: String -> channelsProvider.findChannel(channelId) }
        } ?: false

        if (isUnavailable) {
            // Only unavailable events are announced. getBlackoutMessage can still return BO-Text-2
            // here if the event is also live-restricted.
            getBlackoutMessage(event)?.let { formattedBlackoutText ->
                notificationEvent.setValue(BlackoutNotificationMessage(formattedBlackoutText))
            }
        }
    }

    fun showPlayerBlackoutMessage(playerManager: TvPresenter) {
        // Returning early when playback is already stopped means a second call neither stops
        // playback again nor re-posts the notification.
        if (playerManager.isPlaybackStopped()) return
        val blackoutText = getBlackoutMessage(playerManager.playerState().currentEvent())
        // Playback is stopped even when no message results, for example when the current event is
        // null.
        playerManager.stopPlayback()
        blackoutText?.let { formattedBlackoutText ->
            notificationEvent.setValue(BlackoutNotificationMessage(formattedBlackoutText))
        }
    }

    @JvmInline
    value class BlackoutNotificationMessage(val msg: String)

    private fun EpgEvent.toBlackoutState(): BlackoutState {
        /**
         * A missing flag counts as unrestricted, so an event with all three flags null maps to a
         * state with every block false.
         */
        val isLiveRestricted = this.liveRestricted ?: false
        val isCatchUpRestricted = this.catchUpRestricted ?: false
        val isStartOverRestricted = this.startOverRestricted ?: false

        return BlackoutState(
            liveBlocked = isLiveRestricted,
            startOverBlocked = isStartOverRestricted,
            catchUpBlocked = isCatchUpRestricted
        )
    }

    companion object {
        private const val BO_TEXT_2 = "BO-Text-2"
        private const val BO_TEXT_3 = "BO-Text-3"
        private const val BO_TEXT_4 = "BO-Text-4"
        private const val BO_TEXT_5 = "BO-Text-5"
        private const val NOTIFICATION_DATE_TAG = "#date"
        private const val DATE_PATTERN = "HH:mm"
        private const val DATE_FORMAT = "dd.MM.yyyy"
    }

    data class BlackoutState(
        val liveBlocked: Boolean = false,
        val startOverBlocked: Boolean = false,
        val catchUpBlocked: Boolean = false
    )
}
