package com.zenrorio.phoenix.viewmodel

import com.zenrorio.phoenix.core.model.ui.synthetic.StreamTimestamp
import com.zenrorio.util.architecture.BaseViewModel
import com.zenrorio.videoplayer.core.SubtitleTrack
import player.PlayerError.PlayerErrorType
import events.EventLaunchPoint
import offers.OfferType
import feed.ClickedContentItem
import subtitles.SubtitleLanguageMapper
import statistics.AnalyticsEventType
import statistics.EventPayload.ActionEventParams
import statistics.EventPayload.ActionEventParams.ActionPlace
import statistics.EventPayload.ErrorEventParams
import statistics.EventPayload.MetadataOnlyParams
import statistics.EventPayload.PlayerPositionParams
import statistics.EventPayload.ProgressParams
import statistics.EventPayload.SessionParams
import statistics.EventPayload.SourcePositionParams
import statistics.EventPayload.TargetParams
import statistics.EventPayload.TimeParams
import statistics.EventPayload.ButtonParams
import statistics.ScreenSource
import statistics.StatisticsManager
import extensions.ifTrue
import extensions.toInt
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Sends playback and UI analytics for one view model. Calls through statistics are dropped while
 * statistics are disabled; calls through statisticsManager are always sent.
 */
class VodMonitoringViewModel(private val statisticsManager: StatisticsManager) : BaseViewModel() {
    private var contentId: String? = null
    private var pendingSeek = false
    /**
     * Starts at 0, so a first progress value of 0 is not counted as a change.
     */
    private var lastProgress = 0L
    /**
     * Counts only changes in progress; repeated identical values leave it unchanged. Reported as
     * updateCount when the session stops.
     */
    private var progressChanges = 0L
    /**
     * Epoch seconds, set only when a session starts.
     */
    private var sessionStartSeconds = 0L
    private var sessionActive = false

    private var contentCardShown = false
    /**
     * The flag is set even when nothing is sent. If statistics are disabled on the first call, the
     * card view is never reported for this instance.
     */
    fun trackContentCardOnce(metadataId: String?) {
        if (!contentCardShown) {
            sendContentCardViewed(metadataId)
        }
        contentCardShown = true
    }

    fun onPlayerProgress(progress: Long) {
        // Only a value that differs from the previous one counts. For example, 5, 5, 7 adds two
        // changes: 0 to 5 and 5 to 7.
        if (lastProgress != progress) {
            progressChanges++
            "current duration: ${progressChanges}"
        }
        lastProgress = progress
    }

    /**
     * Sent directly, regardless of the enabled flag. A missing item or feed position is reported
     * as 0.
     */
    fun onItemClicked(clickedItem: ClickedContentItem) =
        statisticsManager.sendSourcePosition(
            SourcePositionParams(
                metadataId = clickedItem.content.id,
                sourcePosition = clickedItem.content.position ?: 0,
                feedPosition = clickedItem.location?.position ?: 0,
                feedName = null
            )
        )

    private var statisticsEnabled = false
    /**
     * One id per playback session, attached to time, progress, error and session events. It is
     * replaced only in onMetadataChanged.
     */
    private var sessionId = UUID.randomUUID().toString()
    /**
     * -1 means no baseline yet; the next reportWatchProgress call sets one.
     */
    private var lastReportedPosition: Long = -1

    /**
     * statisticsEnabled is still false here, so this starts null and nothing gated is sent until
     * setStatisticsEnabled(true).
     */
    private var statistics: StatisticsManager? = createStatistics()

    // Statistics are only sent while enabled
    private fun createStatistics(): StatisticsManager? = statisticsEnabled.ifTrue { statisticsManager }

    fun setStatisticsEnabled(value: Boolean) {
        statisticsEnabled = value
        // Must be recomputed on every change, because the gated methods read statistics, not the
        // flag.
        statistics = createStatistics()
    }

    fun sendSessionStop(
        metadataId: String
    ) {
        val contentIdValue = contentId
        val currentlyActive = sessionActive
        // A stop is reported only for a session opened by startSession with a non-empty content
        // id. Extra calls after the first do nothing.
        if (!contentIdValue.isNullOrEmpty() && currentlyActive) {
            statistics?.sendSession(
                SessionParams(
                    metadataId = metadataId,
                    sessionContentId = contentIdValue,
                    sessionBeginTime = sessionStartSeconds,
                    updateCount = progressChanges,
                    sessionId = sessionId,
                    currentPlayerPosition = lastProgress
                )
            )
            // Cleared even when statistics is null, so a session closed while disabled is not
            // reported later.
            sessionActive = false
        }
    }


    fun startSession(contentId: String, isVodVideoEvent: Boolean, isTrailer: Boolean) {
        // Non-VOD and trailer playback leave both the stored content id and the session state
        // untouched.
        if (!isVodVideoEvent || isTrailer) return
        // Stored even when empty or when a session is already active. A later stop reports the
        // latest id, while the start time is kept.
        this.contentId = contentId
        val hasContentId = contentId.isNotEmpty()
        val currentlyActive = sessionActive
        // A second start while active does not reset the begin time.
        if (hasContentId && !currentlyActive) {
            sessionStartSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            sessionActive = true
        }
    }

    /**
     * Returns null when statistics are disabled.
     */
    fun flushStatistics() = statistics?.flush()

    fun onMetadataChanged(
        oldMetadataId: String
    ) {
        // Must run before the id changes, so the stop event carries the old session's id.
        sendSessionStop(oldMetadataId)
        sessionId = UUID.randomUUID().toString()
        // Marks the next sendSeekCompleted as a seek.
        pendingSeek = true
    }

    fun resetTimelinePosition() {
        // Makes the next reportWatchProgress call only set a new baseline. Needed after a backward
        // jump, or progress stays silent until the old baseline plus 30 is passed.
        lastReportedPosition = -1
    }

    fun sendBackButtonPressed(
        place: ActionPlace,
        metadataId: String? = null,
        contentId: String? = null
    ) {
        statistics?.sendEvent(
            AnalyticsEventType.BACK_BUTTON_PRESSED, ActionEventParams(
                metadataId = metadataId, contentId = contentId, place = place
            )
        )
    }

    fun sendBannerVodPressed(
        metadataId: String,
        place: ActionPlace,
        personId: String? = null,
        personPostId: String? = null,
        collectionName: String? = null,
        sourceName: String? = null
    ) {
        statistics?.sendEvent(
            AnalyticsEventType.BANNER_VOD_PRESSED, ActionEventParams(
                metadataId = metadataId,
                place = place,
                personId = personId,
                personPostId = personPostId,
                collectionName = collectionName,
                sourceName = sourceName
            )
        )
    }

    fun sendBorderlessModeToggled(
        metadataId: String?,
        isWideScreen: Boolean
    ) {
        // The borderless events go to statisticsManager directly and are sent even when statistics
        // are disabled.
        fun sendTurnOnBorderlessMode(metadataId: String?) {
            statisticsManager.sendEvent(
                AnalyticsEventType.UI_TURN_ON_BORDERLESS_MODE,
                ActionEventParams(metadataId = metadataId, place = ActionPlace.PLAYER_AND_INFO_PANEL)
            )
        }

        fun sendTurnOffBorderlessMode(metadataId: String?) {
            statisticsManager.sendEvent(
                AnalyticsEventType.UI_TURN_OFF_BORDERLESS_MODE,
                ActionEventParams(metadataId = metadataId, place = ActionPlace.PLAYER_AND_INFO_PANEL)
            )
        }

        if (isWideScreen) sendTurnOnBorderlessMode(metadataId) else sendTurnOffBorderlessMode(metadataId)
    }

    fun sendContentCardViewed(
        metadataId: String?
    ) {
        statistics?.openScreen(
            source = ScreenSource.CONTENT_CARD, params = MetadataOnlyParams(metadataId = metadataId)
        )
    }

    fun sendContinueWatchPressed(
        metadataId: String, action: OfferType?
    ) {
        statistics?.sendEvent(
            AnalyticsEventType.CONTINUE_WATCH_BUTTON_PRESSED,
            ActionEventParams(
                metadataId = metadataId,
                place = ActionPlace.CONTENT_CARD,
                orderType = action?.value ?: ""
            )
        )
    }

    fun sendErrorEvent(
        metadataId: String,
        contentId: String?,
        errorCode: Int?,
        errorText: String?,
        errorTime: Long,
        errorType: PlayerErrorType,
    ) {
        statistics?.sendError(
            ErrorEventParams(
                metadataId = metadataId,
                contentId = contentId,
                errorTime = errorTime,
                errorCode = errorCode,
                errorText = errorText,
                errorType = errorType,
                sessionId = sessionId
            )
        )
    }

    fun sendFavoriteToggled(
        isFavorite: Boolean, titleId: String?
    ) {
        statisticsManager.sendEvent(
            if (isFavorite) {
                AnalyticsEventType.ADD_FAVORITE_BUTTON_PRESSED
            } else {
                AnalyticsEventType.REMOVE_FAVORITE_BUTTON_PRESSED
            }, ActionEventParams(metadataId = titleId, place = ActionPlace.CONTENT_CARD)
        )
    }

    fun sendFeedScreenOpened() {
        statistics?.openScreen(ScreenSource.FEED_SCREEN)
    }

    fun sendFastForwardPressed(metadataId: String) {
        statisticsManager.sendEvent(
            AnalyticsEventType.UI_FAST_FORWARD_BUTTON_PRESSED,
            ActionEventParams(
                metadataId = metadataId, place = ActionPlace.PLAYER_AND_INFO_PANEL
            )
        )
    }

    fun sendGenresFeedOpened(place: ActionPlace) {
        statistics?.sendEvent(
            AnalyticsEventType.GENRES_FEED,
            ActionEventParams(
                metadataId = null,
                place = place
            )
        )
    }

    fun sendLockToggled(
        metadataId: String?,
        isLock: Boolean
    ) {
        val event = if (isLock) {
            AnalyticsEventType.UI_LOCK_BUTTON_PRESSED
        } else {
            AnalyticsEventType.UI_UNLOCK_BUTTON_PRESSED
        }

        statisticsManager.sendEvent(
            event,
            ActionEventParams(
                metadataId = metadataId,
                place = ActionPlace.PLAYER_AND_INFO_PANEL
            )
        )
    }

    fun sendMainScreenOpened() {
        statistics?.openScreen(ScreenSource.MAIN_SCREEN)
    }

    fun sendMorePressed(
        place: ActionPlace,
        personId: String? = null,
        personPostId: String? = null,
        sourceName: String? = null
    ) {
        statistics?.sendEvent(
            AnalyticsEventType.MORE_BUTTON_PRESSED, ActionEventParams(
                metadataId = null,
                place = place,
                personId = personId,
                personPostId = personPostId,
                sourceName = sourceName,
            )
        )
    }

    fun openFeedScreen() {
        // Only the first call while busy is false reports; busy is set even when statistics are
        // disabled.
        if (busy) return
        sendFeedScreenOpened()
        busy = true
    }

    fun openScreenIfNotShown(source: ScreenSource) {
        if (busy) return
        // busy is set before reporting here, unlike openFeedScreen, which reports first.
        busy = true
        openScreen(source)
    }

    fun sendTimelinePausePressed(metadataId: String, contentId: String?) {
        statistics?.sendEvent(
            AnalyticsEventType.TIMELINE_PAUSE_BUTTON_PRESSED,
            ActionEventParams(
                metadataId = metadataId,
                contentId = contentId,
                place = ActionPlace.PLAYER_AND_INFO_PANEL
            )
        )
    }

    fun sendPersonFeedOpened(
        metadataId: String?, buttonPlace: ActionPlace, personId: String?, personPostId: String?
    ) {
        val eventType = AnalyticsEventType.PERSON_FEED
        statistics?.sendEvent(
            eventType, ActionEventParams(
                metadataId = metadataId,
                place = buttonPlace,
                personId = personId,
                personPostId = personPostId
            )
        )
    }

    fun sendPlayerAndInfoOpened(metadataId: String) {
        statistics?.openScreen(
            ScreenSource.PLAYER_AND_INFO_PANEL,
            params = MetadataOnlyParams(metadataId = metadataId)
        )
    }

    fun sendHistoryRemoved(place: ActionPlace) {
        statisticsManager.sendEvent(
            AnalyticsEventType.REMOVE_HISTORY_BUTTON_PRESSED,
            ActionEventParams(
                place = place
            )
        )
    }

    fun sendTimelineChanged(
        metadataId: String,
        contentId: String?,
        timelineChangedFrom: Long,
        timelineChangedTo: Long
    ) {
        val eventType = AnalyticsEventType.TIMELINE_CHANGED_BUTTON_PRESSED
        statistics?.sendEvent(
            eventType, ActionEventParams(
                metadataId = metadataId,
                contentId = contentId,
                place = ActionPlace.PLAYER_AND_INFO_PANEL,
                timelineChangedFrom = timelineChangedFrom,
                timelineChangedTo = timelineChangedTo
            )
        )
    }

    fun sendContentEvent(
        metadataId: String, contentId: String?
    ) {
        statistics?.sendTarget(
            TargetParams(metadataId, contentId)
        )
    }

    fun sendTimelinePlayPressed(metadataId: String, contentId: String?) {
        statistics?.sendEvent(
            AnalyticsEventType.TIMELINE_PLAY_BUTTON_PRESSED,
            ActionEventParams(
                metadataId = metadataId,
                contentId = contentId,
                place = ActionPlace.PLAYER_AND_INFO_PANEL
            )
        )
    }

    fun sendRewindPressed(metadataId: String) {
        statisticsManager.sendEvent(
            AnalyticsEventType.UI_REWIND_BUTTON_PRESSED,
            ActionEventParams(
                metadataId = metadataId, place = ActionPlace.PLAYER_AND_INFO_PANEL
            )
        )
    }

    fun openScreen(source: ScreenSource) {
        statistics?.openScreen(source)
    }

    fun sendSearchPressed(place: ActionPlace) {
        statistics?.sendEvent(
            AnalyticsEventType.SEARCH_BUTTON_PRESSED,
            ActionEventParams(
                metadataId = null,
                place = place
            )
        )
    }

    fun sendSettingsSelected(metadataId: String) {
        statisticsManager.sendEvent(
            AnalyticsEventType.UI_SELECT_SETTINGS,
            ActionEventParams(metadataId = metadataId, place = ActionPlace.PLAYER_AND_INFO_PANEL)
        )
    }

    fun sendSeriesScreenOpened() {
        statistics?.openScreen(ScreenSource.SERIES_SCREEN)
    }

    fun sendSimilarMoviesOpened(metadataId: String, place: ActionPlace = ActionPlace.CONTENT_CARD) {
        statistics?.sendEvent(
            AnalyticsEventType.SIMILAR_MOVIES_FEED,
            ActionEventParams(metadataId = metadataId, place = place)
        )
    }

    fun sendStartWatchPressed(metadataId: String, action: OfferType?) {
        statistics?.sendEvent(
            AnalyticsEventType.START_WATCH_BUTTON_PRESSED,
            ActionEventParams(
                metadataId = metadataId,
                place = ActionPlace.CONTENT_CARD,
                orderType = action?.value ?: ""
            )
        )
    }

    fun sendPlaybackProgress(
        metadataId: String, contentId: String, time: Long
    ) {
        statistics?.sendTime(
            TimeParams(
                metadataId,
                contentId,
                time,
                sessionId,
            )
        )
    }

    fun sendSeekCompleted(
        metadataId: String,
        contentId: String,
        time: Long
    ) {
        statistics?.sendTime(
            TimeParams(
                metadataId = metadataId,
                contentId = contentId,
                time = time,
                sessionId = sessionId,
                seek = pendingSeek.toInt()
            )
        )
        pendingSeek = false
    }

    fun sendPlayerPosition(metadataId: String, playerPosition: Long) {
        statistics?.sendPlayerPosition(
            PlayerPositionParams(metadataId, playerPosition)
        )
    }

    fun sendSubtitleChanged(metadataId: String, subtitle: SubtitleTrack?) {
        if (subtitle != null) {
            sendSubtitleSelected(metadataId, subtitle)
        } else {
            sendSubtitlesDisabled(metadataId)
        }
    }

    private fun sendSubtitlesDisabled(metadataId: String) {
        statistics?.sendEvent(
            AnalyticsEventType.SUBTITLES_DISABLE_SELECTED, ActionEventParams(
                metadataId = metadataId, place = ActionPlace.PLAYER_AND_INFO_PANEL
            )
        )
    }

    private fun sendSubtitleSelected(metadataId: String, subtitle: SubtitleTrack) {
        statistics?.sendEvent(
            AnalyticsEventType.SUBTITLES_LANGUAGE_SELECTED, ActionEventParams(
                metadataId = metadataId,
                place = ActionPlace.PLAYER_AND_INFO_PANEL,
                language = SubtitleLanguageMapper.toLanguageName(subtitle) ?: UNKNOWN
            )
        )
    }

    fun sendButtonPressed(buttonSource: AnalyticsEventType, contentId: String, metadataId: String) {
        val buttonParams = ButtonParams(metadataId = metadataId , contentId = contentId)
        statisticsManager.sendButtonEvent(buttonSource , buttonParams)
    }

    fun sendTimestampSkipPressed(currentTimeStamp: StreamTimestamp, metadataId: String?){
        val event = when(currentTimeStamp){
            is StreamTimestamp.Intro -> AnalyticsEventType.UI_WATCH_INTRO_BUTTON_PRESSED
            is StreamTimestamp.Recap -> AnalyticsEventType.UI_WATCH_RECAP_BUTTON_PRESSED
            is StreamTimestamp.Credits -> AnalyticsEventType.UI_WATCH_CREDITS_BUTTON_PRESSED
        }

        statisticsManager.sendEvent(
            event,
            ActionEventParams(
                metadataId = metadataId,
                place = ActionPlace.PLAYER_AND_INFO_PANEL
            )
        )
    }

    fun sendSkipPressed(metadataId: String?){
        statisticsManager.sendEvent(
            AnalyticsEventType.UI_WATCH_SKIP_BUTTON_PRESSED,
            ActionEventParams(
                metadataId = metadataId,
                place = ActionPlace.PLAYER_AND_INFO_PANEL
            )
        )
    }

    fun sendContentOpened(contentId: String, metadataId: String) {
        val buttonParams = ButtonParams(metadataId, contentId)
        statisticsManager.trackContentOpened(buttonParams)
    }

    fun sendEventLaunched(
        metadataId: String,
        sourcePosition: Int,
        feedPosition: Int,
        feedName: String?,
        eventLaunchPoint: EventLaunchPoint
    ) {
        statistics?.sendEventLaunched(
            eventLaunchPoint, SourcePositionParams(
                metadataId = metadataId,
                sourcePosition = sourcePosition,
                feedPosition = feedPosition,
                feedName = feedName
            )
        )
    }

    fun sendTrailerWatchPressed(
        metadataId: String
    ) {
        statistics?.sendEvent(
            AnalyticsEventType.TRAILER_WATCH_BUTTON_PRESSED,
            ActionEventParams(
                metadataId = metadataId,
                place = ActionPlace.CONTENT_CARD
            )
        )
    }

    fun reportWatchProgress(
        metadataId: String,
        contentId: String,
        currentPlayerPosition: Long
    ) {
        // The first call after a reset only sets the baseline to the current position and sends
        // nothing.
        val last = if (lastReportedPosition == -1L) currentPlayerPosition.also {
            lastReportedPosition = it
        } else lastReportedPosition

        // Sends once the position has moved at least 30 units past the baseline. With a baseline
        // of 100, 120 sends nothing and 131 sends and moves the baseline to 131. Moving backward
        // never sends.
        if ((currentPlayerPosition - last) >= 30) {
            statistics?.sendProgress(
                ProgressParams(
                    metadataId = metadataId,
                    contentId = contentId,
                    currentPlayerPosition = currentPlayerPosition,
                    sessionId = sessionId
                )
            )
            // Updated even when statistics is null, so re-enabling does not send a backlog.
            lastReportedPosition = currentPlayerPosition
        }
    }

    companion object {
        private const val UNKNOWN = "unknown_language"
    }
}
