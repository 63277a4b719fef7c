/*
 * Turns playback and UI callbacks of a video-on-demand player into analytics calls on
 * StatisticsManager, and keeps the little session state those calls need. Events go one of two
 * ways: through the statistics reference, which setStatisticsEnabled rebuilds and which skips the
 * call while it is null, or straight through statisticsManager whatever the setting. startSession,
 * onPlayerProgress and sendSessionStop share contentId, sessionActive, sessionStartSeconds,
 * progressChanges and lastProgress to build one session report. The sessionId that
 * onMetadataChanged replaces is attached to error, time, progress and session reports, and
 * lastReportedPosition limits how often reportWatchProgress sends.
 */
package com.zenrorio.phoenix.viewmodel

import com.zenrorio.phoenix.core.model.ui.synthetic.StreamTimestamp
import com.zenrorio.util.architecture.BaseViewModel
import valvovia.SubtitleTrack
import valvovia.BlockReason as PlayerErrorType
import valvovia.FeedType as EventLaunchPoint
import valvovia.ContentTier as OfferType
import valvovia.ClickedItem as ClickedContentItem
import subtitles.SubtitleLanguageMapper
import valvovia.UiStatisticsEvent as AnalyticsEventType
import valvovia.UiEventParams as ActionEventParams
import valvovia.UiEventPlace as ActionPlace
import statistics.EventPayload.ErrorEventParams
import statistics.EventPayload.MetadataOnlyParams
import statistics.EventPayload.PlayerPositionParams
import statistics.EventPayload.ProgressParams
import statistics.EventPayload.SessionParams
import statistics.EventPayload.SourcePositionParams
import statistics.EventPayload.TargetParams
import statistics.EventPayload.TimeParams
import statistics.EventPayload.ButtonParams
import valvovia.StatisticsScreen as ScreenSource
import statistics.StatisticsManager
import extensions.ifTrue
import extensions.toInt
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The injected manager serves both paths: methods that call statisticsManager directly ignore
 * setStatisticsEnabled, while those using statistics?. do nothing while that reference is null.
 */
class VodMonitoringViewModel(private val statisticsManager: StatisticsManager) : BaseViewModel() {
    /**
     * Set by every startSession call for non-trailer VOD video, even with an empty id or while a
     * session is already active, and read by sendSessionStop as the session's content; nothing in
     * this class clears it.
     */
    private var contentId: String? = null
    /**
     * Raised by onMetadataChanged and cleared by sendSeekCompleted, so only the first seek report
     * after a metadata change carries the flag.
     */
    private var pendingSeek = false
    /**
     * Last value passed to onPlayerProgress, reported as the player position when the session
     * stops; sendSessionStop leaves it unchanged.
     */
    private var lastProgress = 0L
    /**
     * Number of times the reported progress value differed from the previous one; sendSessionStop
     * sends it as updateCount and then zeroes it.
     */
    private var progressChanges = 0L
    /**
     * Whole epoch seconds at session start, derived from the wall clock in startSession.
     */
    private var sessionStartSeconds = 0L
    /**
     * Keeps startSession from restarting an open session and sendSessionStop from reporting a
     * closed one.
     */
    private var sessionActive = false

    /**
     * Nothing in this class resets it, so the content card view is reported at most once per view
     * model instance.
     */
    private var contentCardShown = false
    /**
     * The flag is set even when the send is skipped because statistics is null, so a card first
     * shown while statistics are disabled is never reported later.
     */
    fun trackContentCardOnce(metadataId: String?) {
        if (!contentCardShown) {
            sendContentCardViewed(metadataId)
        }
        contentCardShown = true
    }

    /**
     * Only changes are counted: starting from 0, the calls 0, 5, 5, 10 add 2 to progressChanges,
     * because the first 0 and the repeated 5 match lastProgress.
     */
    fun onPlayerProgress(progress: Long) {
        if (lastProgress != progress) {
            progressChanges++
            "current duration: ${progressChanges}"
        }
        lastProgress = progress
    }

    /**
     * Goes straight to statisticsManager; a missing item or feed position is sent as 0, and
     * feedName is always null here.
     */
    fun onItemClicked(clickedItem: ClickedContentItem) =
        statisticsManager.sendSourcePosition(
            SourcePositionParams(
                metadataId = clickedItem.item.id,
                sourcePosition = clickedItem.item.position ?: 0,
                feedPosition = clickedItem.feed?.position ?: 0,
                feedName = null
            )
        )

    private var statisticsEnabled = false
    /**
     * One id per playback session, shared by several report types until onMetadataChanged replaces
     * it.
     */
    private var sessionId = UUID.randomUUID().toString()
    /**
     * -1 means no baseline yet, so the next reportWatchProgress call takes its position as the
     * starting point.
     */
    private var lastReportedPosition: Long = -1

    /**
     * Starts from createStatistics while statisticsEnabled still holds false, and every
     * statistics?. call is skipped while this is null.
     */
    private var statistics: StatisticsManager? = createStatistics()

    // Statistics are only sent while enabled
    private fun createStatistics(): StatisticsManager? = statisticsEnabled.ifTrue { statisticsManager }

    /**
     * Must be called to turn the gated path on; the flag alone is not read by the sending methods.
     */
    fun setStatisticsEnabled(value: Boolean) {
        statisticsEnabled = value
        statistics = createStatistics()
    }

    /**
     * The metadataId argument is reported, but the content id comes from the last startSession
     * call.
     */
    fun sendSessionStop(
        metadataId: String
    ) {
        // Copying the mutable property into a local lets the null check below smart-cast it for
        // SessionParams.
        val contentIdValue = contentId
        val currentlyActive = sessionActive
        // Nothing is sent without a non-empty content id and an open session, so a repeated stop,
        // or a stop before any start, does nothing.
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
            // Closing the session and zeroing the counter happen only after a send attempt, even
            // if statistics was null and nothing went out.
            sessionActive = false
            progressChanges = 0L
        }
    }


    /**
     * Trailers and non-VOD events return before contentId is touched, so they cannot replace the
     * content of an open session.
     */
    fun startSession(contentId: String, isVodVideoEvent: Boolean, isTrailer: Boolean) {
        if (!isVodVideoEvent || isTrailer) return
        this.contentId = contentId
        val hasContentId = contentId.isNotEmpty()
        val currentlyActive = sessionActive
        // A second start while a session is open keeps the original start time but has already
        // replaced contentId above.
        if (hasContentId && !currentlyActive) {
            sessionStartSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            sessionActive = true
        }
    }

    fun flushStatistics() = statistics?.flush()

    /**
     * The stop must run before the new sessionId is made so the closing report still carries the
     * old session's id.
     */
    fun onMetadataChanged(
        oldMetadataId: String
    ) {
        sendSessionStop(oldMetadataId)
        sessionId = UUID.randomUUID().toString()
        // Marks the next sendSeekCompleted as a seek caused by switching metadata.
        pendingSeek = true
    }

    /**
     * Makes the next reportWatchProgress call take a fresh baseline instead of measuring from the
     * old position.
     */
    fun resetTimelinePosition() {
        lastReportedPosition = -1
    }

    fun sendBackButtonPressed(
        place: ActionPlace,
        metadataId: String? = null,
        contentId: String? = null
    ) {
        statistics?.sendEvent(
            AnalyticsEventType.BackButtonPressed, ActionEventParams(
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
            AnalyticsEventType.BannerVodPressed, ActionEventParams(
                metadataId = metadataId,
                place = place,
                personId = personId,
                personPostId = personPostId,
                collectionName = collectionName,
                sourceName = sourceName
            )
        )
    }

    /**
     * Both local helpers send through statisticsManager directly, so this event goes out even with
     * statistics disabled; true means borderless on.
     */
    fun sendBorderlessModeToggled(
        metadataId: String?,
        isWideScreen: Boolean
    ) {
        fun sendTurnOnBorderlessMode(metadataId: String?) {
            statisticsManager.sendEvent(
                AnalyticsEventType.UiTurnOnBorderlessMode,
                ActionEventParams(metadataId = metadataId, place = ActionPlace.PlayerAndInfoPanel)
            )
        }

        fun sendTurnOffBorderlessMode(metadataId: String?) {
            statisticsManager.sendEvent(
                AnalyticsEventType.UiTurnOffBorderlessMode,
                ActionEventParams(metadataId = metadataId, place = ActionPlace.PlayerAndInfoPanel)
            )
        }

        if (isWideScreen) sendTurnOnBorderlessMode(metadataId) else sendTurnOffBorderlessMode(metadataId)
    }

    fun sendContentCardViewed(
        metadataId: String?
    ) {
        statistics?.openScreen(
            source = ScreenSource.ContentCard, params = MetadataOnlyParams(metadataId = metadataId)
        )
    }

    /**
     * A null offer type is sent as an empty action code.
     */
    fun sendContinueWatchPressed(
        metadataId: String, action: OfferType?
    ) {
        statistics?.sendEvent(
            AnalyticsEventType.ContinueWatchButtonPressed,
            ActionEventParams(
                metadataId = metadataId,
                place = ActionPlace.ContentCard,
                action = action?.code ?: ""
            )
        )
    }

    /**
     * errorTime and errorCode are passed through unchanged; only the current sessionId is added
     * here.
     */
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

    /**
     * Sent directly through statisticsManager, choosing the add or remove event from the new
     * favorite state.
     */
    fun sendFavoriteToggled(
        isFavorite: Boolean, titleId: String?
    ) {
        statisticsManager.sendEvent(
            if (isFavorite) {
                AnalyticsEventType.AddFavoriteButtonPressed
            } else {
                AnalyticsEventType.RemoveFavoriteButtonPressed
            }, ActionEventParams(metadataId = titleId, place = ActionPlace.ContentCard)
        )
    }

    fun sendFeedScreenOpened() {
        statistics?.openScreen(ScreenSource.FeedScreen)
    }

    /**
     * Like rewind, lock, settings and timestamp-skip events, this bypasses the enabled setting.
     */
    fun sendFastForwardPressed(metadataId: String) {
        statisticsManager.sendEvent(
            AnalyticsEventType.UiFastForwardButtonPressed,
            ActionEventParams(
                metadataId = metadataId, place = ActionPlace.PlayerAndInfoPanel
            )
        )
    }

    fun sendGenresFeedOpened(place: ActionPlace) {
        statistics?.sendEvent(
            AnalyticsEventType.GenresFeed,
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
            AnalyticsEventType.UiLockButtonPressed
        } else {
            AnalyticsEventType.UiUnlockButtonPressed
        }

        statisticsManager.sendEvent(
            event,
            ActionEventParams(
                metadataId = metadataId,
                place = ActionPlace.PlayerAndInfoPanel
            )
        )
    }

    fun sendMainScreenOpened() {
        statistics?.openScreen(ScreenSource.MainScreen)
    }

    fun sendMorePressed(
        place: ActionPlace,
        personId: String? = null,
        personPostId: String? = null,
        sourceName: String? = null
    ) {
        statistics?.sendEvent(
            AnalyticsEventType.MoreButtonPressed, ActionEventParams(
                metadataId = null,
                place = place,
                personId = personId,
                personPostId = personPostId,
                sourceName = sourceName,
            )
        )
    }

    /**
     * Shares the busy flag with openScreenIfNotShown and sets it only after sending, so once
     * either has run the other does nothing until something clears busy.
     */
    fun openFeedScreen() {
        if (busy) return
        sendFeedScreenOpened()
        busy = true
    }

    fun openScreenIfNotShown(source: ScreenSource) {
        if (busy) return
        // busy is set before the screen event, so a second call returns early even if the first
        // sent nothing.
        busy = true
        openScreen(source)
    }

    fun sendTimelinePausePressed(metadataId: String, contentId: String?) {
        statistics?.sendEvent(
            AnalyticsEventType.TimelinePauseButtonPressed,
            ActionEventParams(
                metadataId = metadataId,
                contentId = contentId,
                place = ActionPlace.PlayerAndInfoPanel
            )
        )
    }

    fun sendPersonFeedOpened(
        metadataId: String?, buttonPlace: ActionPlace, personId: String?, personPostId: String?
    ) {
        val eventType = AnalyticsEventType.PersonFeed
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
            ScreenSource.PlayerAndInfoPanel,
            params = MetadataOnlyParams(metadataId = metadataId)
        )
    }

    /**
     * Sent directly with only a place, so no metadata id is given.
     */
    fun sendHistoryRemoved(place: ActionPlace) {
        statisticsManager.sendEvent(
            AnalyticsEventType.RemoveHistoryButtonPressed,
            ActionEventParams(
                place = place
            )
        )
    }

    /**
     * The from and to positions are passed as given; no check is made that they differ.
     */
    fun sendTimelineChanged(
        metadataId: String,
        contentId: String?,
        timelineChangedFrom: Long,
        timelineChangedTo: Long
    ) {
        val eventType = AnalyticsEventType.TimelineChangedButtonPressed
        statistics?.sendEvent(
            eventType, ActionEventParams(
                metadataId = metadataId,
                contentId = contentId,
                place = ActionPlace.PlayerAndInfoPanel,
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
            AnalyticsEventType.TimelinePlayButtonPressed,
            ActionEventParams(
                metadataId = metadataId,
                contentId = contentId,
                place = ActionPlace.PlayerAndInfoPanel
            )
        )
    }

    fun sendRewindPressed(metadataId: String) {
        statisticsManager.sendEvent(
            AnalyticsEventType.UiRewindButtonPressed,
            ActionEventParams(
                metadataId = metadataId, place = ActionPlace.PlayerAndInfoPanel
            )
        )
    }

    fun openScreen(source: ScreenSource) {
        statistics?.openScreen(source)
    }

    fun sendSearchPressed(place: ActionPlace) {
        statistics?.sendEvent(
            AnalyticsEventType.SearchButtonPressed,
            ActionEventParams(
                metadataId = null,
                place = place
            )
        )
    }

    fun sendSettingsSelected(metadataId: String) {
        statisticsManager.sendEvent(
            AnalyticsEventType.UiSelectSettings,
            ActionEventParams(metadataId = metadataId, place = ActionPlace.PlayerAndInfoPanel)
        )
    }

    fun sendSeriesScreenOpened() {
        statistics?.openScreen(ScreenSource.SeriesScreen)
    }

    fun sendSimilarMoviesOpened(metadataId: String, place: ActionPlace = ActionPlace.ContentCard) {
        statistics?.sendEvent(
            AnalyticsEventType.SimilarMoviesFeed,
            ActionEventParams(metadataId = metadataId, place = place)
        )
    }

    fun sendStartWatchPressed(metadataId: String, action: OfferType?) {
        statistics?.sendEvent(
            AnalyticsEventType.StartWatchButtonPressed,
            ActionEventParams(
                metadataId = metadataId,
                place = ActionPlace.ContentCard,
                action = action?.code ?: ""
            )
        )
    }

    /**
     * Does not clear pendingSeek, unlike sendSeekCompleted.
     */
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
        // seek is taken from pendingSeek through toInt, so it differs only on the first seek
        // report after onMetadataChanged.
        statistics?.sendTime(
            TimeParams(
                metadataId = metadataId,
                contentId = contentId,
                time = time,
                sessionId = sessionId,
                seek = pendingSeek.toInt()
            )
        )
        // Cleared even when statistics is null and nothing was sent, so the flag is lost in that
        // case.
        pendingSeek = false
    }

    fun sendPlayerPosition(metadataId: String, playerPosition: Long) {
        statistics?.sendPlayerPosition(
            PlayerPositionParams(metadataId, playerPosition)
        )
    }

    /**
     * A null track means subtitles were turned off; any other track is reported with its language
     * name.
     */
    fun sendSubtitleChanged(metadataId: String, subtitle: SubtitleTrack?) {
        if (subtitle != null) {
            sendSubtitleSelected(metadataId, subtitle)
        } else {
            sendSubtitlesDisabled(metadataId)
        }
    }

    private fun sendSubtitlesDisabled(metadataId: String) {
        statistics?.sendEvent(
            AnalyticsEventType.SubtitlesDisableSelected, ActionEventParams(
                metadataId = metadataId, place = ActionPlace.PlayerAndInfoPanel
            )
        )
    }

    private fun sendSubtitleSelected(metadataId: String, subtitle: SubtitleTrack) {
        statistics?.sendEvent(
            AnalyticsEventType.SubtitlesLanguageSelected, ActionEventParams(
                metadataId = metadataId,
                place = ActionPlace.PlayerAndInfoPanel,
                subtitlesLanguage = SubtitleLanguageMapper.toLanguageName(subtitle) ?: UNKNOWN
            )
        )
    }

    /**
     * Goes directly to statisticsManager with the caller's event type, so any event can be sent as
     * a button press.
     */
    fun sendButtonPressed(buttonSource: AnalyticsEventType, contentId: String, metadataId: String) {
        val buttonParams = ButtonParams(metadataId = metadataId , contentId = contentId)
        statisticsManager.sendButtonEvent(buttonSource , buttonParams)
    }

    fun sendTimestampSkipPressed(currentTimeStamp: StreamTimestamp, metadataId: String?){
        // The when is an expression without an else branch, so a new StreamTimestamp subtype will
        // need its own branch here before it compiles.
        val event = when(currentTimeStamp){
            is StreamTimestamp.Intro -> AnalyticsEventType.UiWatchIntroButtonPressed
            is StreamTimestamp.Recap -> AnalyticsEventType.UiWatchRecapButtonPressed
            is StreamTimestamp.Credits -> AnalyticsEventType.UiWatchCreditsButtonPressed
        }

        statisticsManager.sendEvent(
            event,
            ActionEventParams(
                metadataId = metadataId,
                place = ActionPlace.PlayerAndInfoPanel
            )
        )
    }

    fun sendSkipPressed(metadataId: String?){
        statisticsManager.sendEvent(
            AnalyticsEventType.UiWatchSkipButtonPressed,
            ActionEventParams(
                metadataId = metadataId,
                place = ActionPlace.PlayerAndInfoPanel
            )
        )
    }

    /**
     * ButtonParams gets its arguments by position here, metadataId first, unlike the named call in
     * sendButtonPressed.
     */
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
        // The launch point picks the event, and the positions and feed name are passed as given.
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
            AnalyticsEventType.TrailerWatchButtonPressed,
            ActionEventParams(
                metadataId = metadataId,
                place = ActionPlace.ContentCard
            )
        )
    }

    /**
     * Sends a progress report each time the position has moved at least 30 past the last reported
     * one.
     */
    fun reportWatchProgress(
        metadataId: String,
        contentId: String,
        currentPlayerPosition: Long
    ) {
        // With no baseline the current position becomes the baseline, so the first call always
        // finds a difference of 0 and sends nothing.
        val last = if (lastReportedPosition == -1L) currentPlayerPosition.also {
            lastReportedPosition = it
        } else lastReportedPosition

        // Example: baseline 100, a call at 125 gives 25 and nothing is sent, while a call at 130
        // sends and moves the baseline to 130. After a jump back from 500 to 200 nothing is sent
        // until 530 unless resetTimelinePosition is called.
        if ((currentPlayerPosition - last) >= 30) {
            statistics?.sendProgress(
                ProgressParams(
                    metadataId = metadataId,
                    contentId = contentId,
                    currentPlayerPosition = currentPlayerPosition,
                    sessionId = sessionId
                )
            )
            // The baseline moves only when a report is due, so small steps add up until they reach
            // 30.
            lastReportedPosition = currentPlayerPosition
        }
    }

    companion object {
        /**
         * Label sent as the subtitle language when SubtitleLanguageMapper returns null.
         */
        private const val UNKNOWN = "unknown_language"
    }
}
