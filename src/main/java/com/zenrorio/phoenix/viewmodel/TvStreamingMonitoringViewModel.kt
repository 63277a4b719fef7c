/*
 * Collects viewing and playback statistics for TV channel streaming and forwards them to
 * OttStatisticsManager, plus one search event to SearchStatisticsManager. onPlayerStateChanged
 * adds up buffering count, buffering duration and time to first frame in mutable fields.
 * takeBufferingSnapshot hands those totals to a single outgoing event and zeroes them, so each
 * stretch of buffering time is reported once across events. Session values (subscriber,
 * subscription, online, session time) are read from DataRepository at send time. The current EPG
 * event comes from StreamingEpgProvider, either looked up synchronously with findEpg or awaited as
 * the first Success state of its flow inside viewModelScope. A periodic ticker sends live or
 * non-live playback events, and boolean flags make the playback-start and feed-opened events
 * one-shot until they are cleared.
 */
package com.zenrorio.phoenix.viewmodel

import androidx.lifecycle.viewModelScope
import valvovia.PlaybackState as PlayerState
import java.time.Duration
import java.time.Instant
import com.zenrorio.phoenix.core.model.EpgEvent
import com.zenrorio.phoenix.core.model.api.channels.Channel
import com.zenrorio.util.architecture.BaseViewModel
import valvovia.SubtitleTrack
import valvovia.BlockReason as PlayerErrorType
import valvovia.FeedType as EventLaunchPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kj.OttStatisticsManager
import valvovia.IptvEventType as StatisticsEventType
import kj.StatisticsEvents
import kj.channelKey
import kj.epgId
import kj.key
import kj.mdsSnt
import valvovia.Place
import searchstatistics.SearchEventData
import searchstatistics.SearchSource
import searchstatistics.SearchStatisticsManager
import subtitles.SubtitleLanguageMapper
import epg.EpgEventHelper
import utils.FlagUtils
import vc.periodicTicker
import vd.StreamingEpgProvider
import vd.StreamingEpgState
import wi.DataRepository
import zj.Playback.PlayableAsset

/**
 * Buffering and one-shot state live in plain var fields with no locking. The coroutines and the
 * ticker started here run in viewModelScope, whose default dispatcher is the Android main thread.
 */
class TvStreamingMonitoringViewModel(
    private val ottStatisticsManager: OttStatisticsManager,
    private val streamingEpgProvider: StreamingEpgProvider,
    private val searchStatisticsManager: SearchStatisticsManager,
    private val dataRepository: DataRepository,
) : BaseViewModel() {

    /**
     * Both arguments of calculateOffsetSeconds must be on the same clock. For example, an event
     * start of 3_600_000 ms becomes 3_600 s, and a player position of 3_690 s gives an offset of
     * 90. A position before the start gives a negative offset, which is not clamped.
     */
    companion object {
        private val TAG = TvStreamingMonitoringViewModel::class.simpleName!!

        /**
         * Offset of the player position (in seconds) from the event start; the event start time
         * is given in milliseconds and converted to seconds. Returns 0 when there is no start time.
         */
        private fun calculateOffsetSeconds(epgEventStartTimeMs: Long?, playerPositionSeconds: Long): Long =
            epgEventStartTimeMs?.let { playerPositionSeconds - TimeUnit.MILLISECONDS.toSeconds(it) } ?: 0
    }

    /**
     * Guard for trackFeedOpened. It is set after a send and cleared only by
     * resetFeedStatisticsSent, which stopPeriodicReload also calls.
     */
    private var isFeedStatisticsSent = false

    /**
     * Suspends until the provider's flow emits a Success state, skipping every other state.
     * first() then stops collecting. If the flow completes without a Success, first() throws
     * NoSuchElementException inside the launching coroutine. Every caller of this method sends its
     * event asynchronously, so that event can arrive after events sent synchronously later.
     */
    private suspend fun collectStreamingEpg(): EpgEvent {
        return streamingEpgProvider.eventsFlow()
            .filterIsInstance<StreamingEpgState.Success>()
            .map { it.event }
            .first()
    }

    /**
     * Null means no ticker is running. startPeriodicReloadIfNeeded relies on this, so
     * stopPeriodicReload must reset the field after cancelling.
     */
    private var periodicReloadJob: Job? = null

    /**
     * Re-read on every access. checkNotNull throws IllegalStateException when the repository holds
     * no asset. Only the non-live tick path, sendChannelStatistics, reads it.
     */
    private val currentAsset: PlayableAsset
        get() = checkNotNull(dataRepository.currentAsset)

    fun stopPeriodicReload() {
        FlagUtils.cancel(periodicReloadJob)
        // Clearing the reference lets the next startPeriodicReloadIfNeeded call start a fresh
        // ticker. Resetting the feed flag then re-arms trackFeedOpened.
        periodicReloadJob = null
        resetFeedStatisticsSent()
    }

    fun resetFeedStatisticsSent() {
        isFeedStatisticsSent = false
    }

    fun startPeriodicReloadIfNeeded(channel: Channel, isLive: Boolean) {
        // An already running ticker keeps the channel and isLive it was started with, so different
        // arguments here have no effect until stopPeriodicReload runs.
        if (periodicReloadJob != null) return

        startPeriodicReload(channel, isLive)
    }

    fun startPeriodicReload(channel: Channel, isLive: Boolean) {
        // Both the initial-tick and interval arguments are 30_000 ms. Channel and isLive are
        // captured once, when the ticker starts.
        periodicReloadJob = periodicTicker(initialTickMillis = 30_000, tickIntervalInMs = 30_000)
            .onEach {
                // Both send paths return early when findEpg finds no event for the channel, and
                // they do so before taking a buffering snapshot. The totals then stay in place for
                // the next event.
                if (isLive) sendLiveChannelStatistics(channel)
                else sendChannelStatistics(channel)
            }
            .launchIn(viewModelScope)
    }

    fun refresh() {
        // busy is a BaseViewModel property. While it is true, further refresh calls are dropped.
        // It is set only after dataRepository.refresh() returns.
        if (busy) return

        dataRepository.refresh()
        busy = true
    }

    /*
      Measures buffering duration, buffering count and time to first frame
    */
    private var playerState: PlayerState? = null
    /**
     * Time of the first switch to BUFFERING since clearStartupState ran. It is the base for
     * timeToFirstFrame.
     */
    private var initialBufferingStart: Instant? = null
    /**
     * Measured once, then reported as Duration.ZERO by callers while it is still null.
     */
    private var timeToFirstFrame: Duration? = null
    /**
     * Start of the currently open buffering interval, or null when the player is not buffering.
     * takeBufferingSnapshot moves it forward to now so that no time is counted twice.
     */
    private var bufferingStart: Instant? = null
    /**
     * Buffering duration and count accumulated since the last snapshot. takeBufferingSnapshot
     * zeroes both.
     */
    private var bufferingDuration = Duration.ZERO
    private var bufferingCount = 0

    fun onPlayerStateChanged(newState: PlayerState) {
        val currentState = playerState

        // Repeating the same state is ignored, so a duplicate BUFFERING does not restart the open
        // interval. The first call compares against null, so any state counts as a change.
        if (newState == currentState) return

        // Entering BUFFERING opens an interval. Only the very first entry also sets
        // initialBufferingStart.
        if (newState == PlayerState.BUFFERING) {
            val now = Instant.now()
            if (initialBufferingStart == null) {
                initialBufferingStart = now
            }
            bufferingStart = now
        } else if (currentState == PlayerState.BUFFERING) {
            // Leaving BUFFERING for any state other than READY discards the open interval: it adds
            // nothing to the count or the duration.
            if (newState == PlayerState.READY) {
                /*
                 * Time to first frame is measured once, from the first buffering start
                 * to the first switch from buffering to READY.
                 */
                val now = Instant.now()
                if (timeToFirstFrame == null) {
                    initialBufferingStart?.let { start ->
                        timeToFirstFrame = Duration.between(start, now)
                    }
                }
                // For example, buffering from t=10.0 s until READY at t=12.5 s adds 1 to
                // bufferingCount and 2.5 s to bufferingDuration.
                bufferingStart?.let { start ->
                    bufferingCount++
                    bufferingDuration = bufferingDuration.plus(Duration.between(start, now))
                }
            }
            // Cleared on every exit from BUFFERING, so a later state change cannot close the same
            // interval again.
            bufferingStart = null
        }
        // Stored last, so the checks above compare against the previous state.
        playerState = newState
    }

    fun trackChannelSelected(channel: Channel) {
        // Taking the snapshot zeroes the buffering totals. This event therefore carries everything
        // accumulated since the previous event.
        val (tempBufferingEventCount, tempBufferingDuration) = takeBufferingSnapshot()
        val subscribed = dataRepository.isSubscribed
        val isOnline = dataRepository.isOnline
        val sessionTime = dataRepository.sessionTime
        val currentSubscriberId = dataRepository.subscriberId
        ottStatisticsManager.sendChannelSelected(
            StatisticsEvents.ChannelSelectedEvent(
                subscriberId = currentSubscriberId,
                isSubscribed = subscribed,
                isOnline = isOnline,
                sessionDuration = sessionTime,
                bufferingTotalDurationSinceLastView = tempBufferingDuration,
                bufferingTotalCountSinceLastView = tempBufferingEventCount,
                channel = channel,
            )
        )
    }

    /**
     * Returns the count and duration, then zeroes the fields. For example, with a count of 2 and 3
     * s stored, and buffering open for 1 s, it returns (3, 4 s). It sets bufferingStart to now, so
     * the later switch to READY adds only the remaining time and counts the interval again. A
     * buffering spell that spans a snapshot is therefore counted once in each event.
     */
    private fun takeBufferingSnapshot(): Pair<Int, Duration> {
        var tempBufferingEventCount = bufferingCount
        bufferingCount = 0
        var tempBufferingDuration = bufferingDuration
        bufferingDuration = Duration.ZERO

        // The open interval is only added while the player is still buffering. Otherwise
        // bufferingStart is already null.
        if (playerState == PlayerState.BUFFERING) {
            bufferingStart?.let { start ->
                val now = Instant.now()
                tempBufferingEventCount++
                tempBufferingDuration = tempBufferingDuration.plus(Duration.between(start, now))
                bufferingStart = now
            }
        }
        return tempBufferingEventCount to tempBufferingDuration
    }

    /**
     * Resets the startup state and sends BANNER_CHANNELS_FEED with the current streaming EPG event.
     */
    fun trackChannelsFeed(
        channel: Channel,
        place: Place,
        sourceName: String? = null,
    ) {
        viewModelScope.launch {
            // The startup state is cleared before the EPG wait. The playback-start guard and time
            // to first frame are therefore reset even if no Success state ever arrives.
            clearStartupState()
            val currentEpg = collectStreamingEpg()
            sendStatistics(
                type = StatisticsEventType.BannerChannelsFeed,
                place = place,
                channel = channel,
                epgEvent = currentEpg,
                sourceName = sourceName
            )
        }
    }

    fun trackBannerChannelsFeed(
        channel: Channel,
        sourceName: String?,
    ) {
        // A synchronous lookup that may return null. The event is still sent, with a null assetId.
        val currentEpg = streamingEpgProvider.findEpg(channel.id)
        sendStatistics(
            type = StatisticsEventType.BannerChannelsFeed,
            place = Place.ChannelAndProgramFeed,
            channel = channel,
            epgEvent = currentEpg,
            sourceName = sourceName,
        )
    }

    fun trackProgramsFeedForChannel(
        channel: Channel,
        sourceName: String?,
    ) {

        // Consumes the buffering totals, so the next event starts counting from zero.
        val (tempBufferingEventCount, tempBufferingDuration) = takeBufferingSnapshot()

        sendStatistics(
            type = StatisticsEventType.BannerProgramsFeed,
            place = Place.ChannelAndProgramFeed,
            channel = channel,
            epgEvent = streamingEpgProvider.findEpg(channel.id),
            sourceName = sourceName,
            streamingQuality = dataRepository.subscriberId,
            isFullScreen = dataRepository.isSubscribed,
            isSubtitlesEnabled = dataRepository.isOnline,
            currentFrameTimestamp = dataRepository.sessionTime,
            bufferingTotalDurationSinceLastView = tempBufferingDuration,
            bufferingTotalCountSinceLastView = tempBufferingEventCount,
        )
    }

    fun trackChannelScreen(channel: Channel) {
        // Follows the same steps as trackChannelSelected but builds a ChannelScreenEvent and sends
        // it with sendChannelScreen.
        val (tempBufferingEventCount, tempBufferingDuration) = takeBufferingSnapshot()
        val subscribed = dataRepository.isSubscribed
        val isOnline = dataRepository.isOnline
        val sessionTime = dataRepository.sessionTime
        val currentSubscriberId = dataRepository.subscriberId
        ottStatisticsManager.sendChannelScreen(
            StatisticsEvents.ChannelScreenEvent(
                subscriberId = currentSubscriberId,
                isSubscribed = subscribed,
                sessionDuration = sessionTime,
                isOnline = isOnline,
                bufferingTotalDurationSinceLastView = tempBufferingDuration,
                bufferingTotalCountSinceLastView = tempBufferingEventCount,
                channel = channel,
            )
        )
    }

    fun trackError(
        channel: Channel,
        epgEvent: EpgEvent,
        errorCode: Int?,
        errorText: String?,
        errorType: PlayerErrorType,
    ) {
        // The error event consumes the buffering totals. snt is null when the channel has no
        // mdsSnt, and errorText is sent as errorSubcode.
        val (tempBufferingEventCount, tempBufferingDuration) = takeBufferingSnapshot()
        ottStatisticsManager.sendError(
            StatisticsEvents.ErrorEvent(
                channelId = channel.channelKey,
                showId = epgEvent.epgId,
                subscriberId = dataRepository.subscriberId,
                isSubscribed = dataRepository.isSubscribed,
                isOnline = dataRepository.isOnline,
                sessionDuration = dataRepository.sessionTime,
                bufferingTimeSinceLastEvent = tempBufferingDuration,
                bufferingCountSinceLastEvent = tempBufferingEventCount,
                snt = channel.mdsSnt?.key,
                errorCode = errorCode,
                errorSubcode = errorText,
                errorType = errorType,
            )
        )
    }

    fun trackFavoriteButton(
        isFavorite: Boolean,
        channel: Channel?,
        epgEvent: EpgEvent?,
        place: Place,
    ) {
        // Nothing is sent unless both channel and epgEvent are present. When isFavorite is true,
        // the add event is sent; otherwise the remove event is sent.
        if (channel != null && epgEvent != null) {
            val type = if (isFavorite) StatisticsEventType.AddFavoriteButtonPressed
            else StatisticsEventType.RemoveFavoriteButtonPressed
            sendStatistics(
                type = type,
                place = place,
                channel = channel,
                epgEvent = epgEvent,
            )
        }
    }

    /**
     * One-shot guard for trackPlaybackStart. Only clearStartupState resets it, and only
     * trackChannelsFeed calls clearStartupState.
     */
    private var isPlaybackStatisticsSent = false

    /**
     * The running buffering count, duration and bufferingStart are left alone. They keep
     * accumulating until the next snapshot.
     */
    private fun clearStartupState() {
        isPlaybackStatisticsSent = false
        initialBufferingStart = null
        timeToFirstFrame = null
    }

    fun trackPlaybackStart(channel: Channel, isLive: Boolean, isAdvertising: Boolean) {
        // After the first send, every later call is ignored until trackChannelsFeed clears the
        // startup state.
        if (isPlaybackStatisticsSent) return

        // Advertising playback reports zero buffering and leaves the accumulated totals for the
        // next event.
        val (tempBufferingEventCount, tempBufferingDuration) = if (isAdvertising) {
            0 to Duration.ZERO
        } else {
            takeBufferingSnapshot()
        }

        // The EPG lookup may return null, in which case assetId is null. A null subscriberId or
        // sessionTime is sent as 0. timeToFirstFrame is sent as ZERO when playback starts before
        // the first READY.
        val currentEpg = streamingEpgProvider.findEpg(channel.id)
        ottStatisticsManager.sendPlaybackStart(
            StatisticsEvents.PlaybackStartEvent(
                assetId = currentEpg?.epgId,
                subscriberId = dataRepository.subscriberId ?: 0,
                isSubscribed = dataRepository.isSubscribed,
                sessionTime = dataRepository.sessionTime ?: 0,
                isOnline = dataRepository.isOnline,
                bufferingDurationSinceLastEvent = tempBufferingDuration,
                bufferingCountSinceLastEvent = tempBufferingEventCount,
                timeToFirstFrame = timeToFirstFrame ?: Duration.ZERO,
                live = liveFlag(isLive),
                newChannel = channel
            )
        )
        // The flag is set only after the send call returns. If the send throws, the next call
        // tries again.
        isPlaybackStatisticsSent = true
    }

    // 0 for live playback, 1 otherwise
    private fun liveFlag(isLive: Boolean) = if (isLive) 0 else 1


    fun trackSearchQuery(contentId: String?, showId: String?) {
        // Passes the ids straight through, and either may be null.
        ottStatisticsManager.sendSearchQuery(StatisticsEvents.SearchQueryEvent(contentId, showId))
    }

    /**
     * Sends the feed opened event. Only the first call is sent; subsequent calls are ignored
     * until [resetFeedStatisticsSent] is called.
     */
    fun trackFeedOpened(channel: Channel) {
        if (isFeedStatisticsSent) return

        // The snapshot is taken after the guard, so ignored calls leave the buffering totals
        // untouched.
        val (tempBufferingEventCount, tempBufferingDuration) = takeBufferingSnapshot()
        ottStatisticsManager.sendFeedOpened(
            StatisticsEvents.FeedOpenEvent(
                subscriberId = dataRepository.subscriberId,
                isSubscribed = dataRepository.isSubscribed,
                sessionTime = dataRepository.sessionTime,
                isOnline = dataRepository.isOnline,
                bufferingTotalDurationSinceLastView = tempBufferingDuration,
                bufferingTotalCountSinceLastView = tempBufferingEventCount,
                channel = channel
            )
        )
        isFeedStatisticsSent = true
    }

    fun trackMoreChannelsPressed(sourceName: String, place: Place) {
        // Carries no channel or EPG data, only the place and the source name.
        sendStatistics(StatisticsEventType.MoreChannelButtonPressed, place, sourceName = sourceName)
    }

    fun trackFeedEvent(
        channel: Channel,
        epgEvent: EpgEvent?,
        position: Int,
        feedName: String?,
        source: EventLaunchPoint,
    ) {
        // The launch point is passed as the feed type, and position becomes feedIndex. A null
        // epgEvent gives a null assetId.
        ottStatisticsManager.sendFeed(
            type = source,
            StatisticsEvents.FeedEvent(
                channelId = channel.channelKey,
                assetId = epgEvent?.epgId,
                snt = channel.mdsSnt?.key,
                feedIndex = position,
                sourceName = feedName,
            ),
        )
    }

    /**
     * Tracks timeline pause event for OTT statistics.
     */
    fun trackTimelinePause(channel: Channel, epgEvent: EpgEvent?, place: Place) {
        // Consumes the buffering totals before sending the view event.
        val (tempBufferingEventCount, tempBufferingDuration) = takeBufferingSnapshot()
        sendStatistics(
            type = StatisticsEventType.TimelinePauseButtonPressed,
            place = place,
            channel = channel,
            epgEvent = epgEvent,
            streamingQuality = dataRepository.subscriberId,
            isFullScreen = dataRepository.isSubscribed,
            isSubtitlesEnabled = dataRepository.isOnline,
            currentFrameTimestamp = dataRepository.sessionTime,
            bufferingTotalDurationSinceLastView = tempBufferingDuration,
            bufferingTotalCountSinceLastView = tempBufferingEventCount
        )
    }

    /**
     * Tracks LIVE_BUTTON_PRESSED event for OTT statistics.
     */
    fun trackLiveButton(channel: Channel, place: Place) {
        viewModelScope.launch {
            // The event reports whichever event the streaming EPG currently holds.
            val currentEpg = collectStreamingEpg()
            sendStatistics(
                type = StatisticsEventType.LiveButtonPressed,
                place = place,
                channel = channel,
                epgEvent = currentEpg
            )
        }
    }

    /**
     * Tracks timeline play event for OTT statistics.
     */
    fun trackTimelinePlay(
        channel: Channel,
        epgEvent: EpgEvent?,
        place: Place,
    ) {
        // The only view event here that carries timeToFirstFrame. It is sent as ZERO when no
        // buffering-to-READY switch has been measured yet.
        val (tempBufferingEventCount, tempBufferingDuration) = takeBufferingSnapshot()

        val subscriberId = dataRepository.subscriberId
        val isSubscribed = dataRepository.isSubscribed
        val isOnline = dataRepository.isOnline
        val sessionTime = dataRepository.sessionTime
        val timeToFirstFrame = this.timeToFirstFrame ?: Duration.ZERO
        sendStatistics(
            type = StatisticsEventType.TimelinePlayButtonPressed,
            place = place,
            channel = channel,
            epgEvent = epgEvent,
            streamingQuality = subscriberId,
            isFullScreen = isSubscribed,
            isSubtitlesEnabled = isOnline,
            currentFrameTimestamp = sessionTime,
            bufferingTotalDurationSinceLastView = tempBufferingDuration,
            timeToFirstFrame = timeToFirstFrame,
            bufferingTotalCountSinceLastView = tempBufferingEventCount,
        )
    }

    /**
     * Sends STARTOVER_BUTTON_PRESSED when [epgEvent] is the current streaming event and
     * [EpgEventHelper.isCatchUpAvailable] holds for it, otherwise CATCH_UP_BUTTON_PRESSED.
     */
    fun trackEpgPreview(
        channel: Channel,
        epgEvent: EpgEvent?,
    ) {
        viewModelScope.launch {
            // The EPG wait happens even when epgEvent is null. In that case nothing is sent.
            val currentEpg = collectStreamingEpg()
            epgEvent?.let {
                val isSameEpg = EpgEventHelper.isSameEvent(currentEpg, epgEvent)
                // Catch-up is reported when the previewed event is not the one streaming now, or
                // when catch-up is unavailable for the streaming event.
                if (!isSameEpg || !EpgEventHelper.isCatchUpAvailable(currentEpg)) {
                    sendCatchUpEvent(channel, epgEvent)
                } else {
                    sendStartoverEvent(channel, epgEvent)
                }
            }
        }
    }

    fun trackProgramSelection(
        channel: Channel,
        epgEvent: EpgEvent?,
        isSelectedAlreadyWatched: Boolean,
        playerPositionMilliseconds: Long,
    ) {
        viewModelScope.launch {
            val currentEpg = collectStreamingEpg()
            // The offset is computed before branching. For example, an event start of 7_200_000 ms
            // is 7_200 s, and a player position of 7_260_000 ms is 7_260 s, which gives 60. A null
            // epgEvent gives 0.
            val playbackPositionSeconds = calculateOffsetSeconds(
                epgEvent?.startTime,
                TimeUnit.MILLISECONDS.toSeconds(playerPositionMilliseconds)
            )
            // In this branch the id sent is the current streaming event's, not the selected
            // event's.
            if (epgEvent == null || isSelectedAlreadyWatched) {
                sendShowSelectedEvent(channel, currentEpg.epgId)
            } else {
                val isCurrentEpg = EpgEventHelper.isSameEvent(epgEvent, currentEpg)
                // Show progress is sent only for the event that is streaming now, and only when
                // catch-up is available for it. Every other event gets a playback-position event.
                if (isCurrentEpg && EpgEventHelper.isCatchUpAvailable(currentEpg)) {
                    sendShowProgressEvent(
                        channel = channel,
                        showId = epgEvent.epgId,
                        startTime = epgEvent.startTime,
                        endTime = epgEvent.endTime,
                        playerPosition = playbackPositionSeconds,
                    )
                } else {
                    sendPlaybackPositionEvent(
                        channel = channel,
                        showId = epgEvent.epgId,
                        startTime = epgEvent.startTime,
                        endTime = epgEvent.endTime,
                        playerPosition = playbackPositionSeconds,
                    )
                }
            }
        }
    }

    /**
     * Tracks subtitle language or disable event for OTT statistics.
     */
    fun trackSubtitleSelected(
        channel: Channel?,
        epgEvent: EpgEvent?,
        place: Place,
        subtitle: SubtitleTrack?,
    ) {
        // Without a channel or an event, nothing is sent. A null subtitle means subtitles were
        // turned off.
        if (channel == null || epgEvent == null) {
            return
        } else if (subtitle != null) {
            sendSubtitleLanguageEvent(channel, epgEvent, place, subtitle)
        } else {
            sendSubtitleDisabledEvent(channel, epgEvent, place)
        }
    }

    /**
     * Tracks subtitles button press event for OTT statistics.
     */
    fun trackSubtitlesButton(
        channel: Channel?,
        epgEvent: EpgEvent?,
        place: Place,
    ) {
        // Without a channel or an event, no event is sent.
        if (channel == null || epgEvent == null) return
        sendStatistics(
            type = StatisticsEventType.SubtitlesButtonPressed,
            place = place,
            channel = channel,
            epgEvent = epgEvent
        )
    }

    fun trackTimelineChanged(
        channel: Channel,
        epgEvent: EpgEvent?,
        place: Place,
    ) {
        // Without an event, no event is sent.
        if (epgEvent == null) return
        sendStatistics(
            type = StatisticsEventType.TimelineChangedButtonPressed,
            place = place,
            channel = channel,
            epgEvent = epgEvent
        )
    }

    fun trackBannerProgramsFeed(
        channel: Channel,
        epgEvent: EpgEvent?,
        place: Place,
        sourceName: String? = null,
    ) {
        // Without an event, no event is sent.
        if (epgEvent == null) return
        sendStatistics(
            type = StatisticsEventType.BannerProgramsFeed,
            place = place,
            channel = channel,
            epgEvent = epgEvent,
            sourceName = sourceName,
        )
    }

    /**
     * Tracks SEARCH_BUTTON_PRESSED event for OTT statistics and reports the search screen source.
     */
    fun openSearch() {
        // Two events go out to two managers. The OTT event always uses the Epg place and carries
        // no channel.
        sendStatistics(
            type = StatisticsEventType.SearchButtonPressed,
            place = Place.Epg,
        )
        searchStatisticsManager.trackSearch(SearchEventData.Screen(SearchSource.CHANNEL_SCREEN.value))
    }

    /**
     * Every optional field defaults to null, and assetId is taken from epgEvent when it is given.
     * Callers fill only the fields their event type needs.
     */
    private fun sendStatistics(
        type: StatisticsEventType,
        place: Place,
        channel: Channel? = null,
        epgEvent: EpgEvent? = null,
        sourceName: String? = null,
        streamingQuality: Int? = null,
        isFullScreen: Boolean? = null,
        isSubtitlesEnabled: Boolean? = null,
        currentFrameTimestamp: Long? = null,
        bufferingTotalDurationSinceLastView: Duration? = null,
        bufferingTotalCountSinceLastView: Int? = null,
        timeToFirstFrame: Duration? = null,
    ) {
        ottStatisticsManager.sendViewEvent(
            type = type,
            viewEvent = StatisticsEvents.ViewEvent(
                channel = channel,
                assetId = epgEvent?.epgId,
                streamingQuality = streamingQuality,
                isFullScreen = isFullScreen,
                isSubtitlesEnabled = isSubtitlesEnabled,
                currentFrameTimestamp = currentFrameTimestamp,
                bufferingTotalDurationSinceLastView = bufferingTotalDurationSinceLastView,
                place = place,
                bufferingTotalCountSinceLastView = bufferingTotalCountSinceLastView,
                sourceName = sourceName,
                timeToFirstFrame = timeToFirstFrame,
            )
        )
    }

    private fun sendChannelStatistics(channel: Channel) {
        // Returns before the snapshot, so the buffering totals survive a tick that finds no EPG
        // event.
        val epgEvent = streamingEpgProvider.findEpg(channel.id) ?: return
        val (tempBufferingEventCount, tempBufferingDuration) = takeBufferingSnapshot()
        // The offset uses the start of the repository asset's currentEpg, not the event found
        // above, together with the asset's position in seconds. A null start gives 0.
        val playbackPositionSeconds =
            calculateOffsetSeconds(currentAsset.currentEpg?.startTime, currentAsset.positionSeconds)

        ottStatisticsManager.sendPlayback(
            StatisticsEvents.PlaybackEvent(
                channelId = channel.channelKey,
                showId = epgEvent.epgId,
                subscriberId = dataRepository.subscriberId,
                isSubscribed = dataRepository.isSubscribed,
                isOnline = dataRepository.isOnline,
                sessionTime = dataRepository.sessionTime,
                bufferingTimeSinceLastEvent = tempBufferingDuration,
                bufferingCountSinceLastEvent = tempBufferingEventCount,
                playbackStartTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(epgEvent.startTime),
                playbackEndTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(epgEvent.endTime),
                playbackPositionSeconds = playbackPositionSeconds,
            )
        )
    }

    private fun sendLiveChannelStatistics(channel: Channel) {
        val epgEvent = streamingEpgProvider.findEpg(channel.id) ?: return
        val (tempBufferingEventCount, tempBufferingDuration) = takeBufferingSnapshot()

        // The live event carries no start, end or position, only the channel, the show and the
        // session and buffering values.
        ottStatisticsManager.sendLiveChannel(
            StatisticsEvents.ChannelEvent(
                channelId = channel.channelKey,
                showId = epgEvent.epgId,
                subscriberId = dataRepository.subscriberId,
                isSubscribed = dataRepository.isSubscribed,
                isOnline = dataRepository.isOnline,
                sessionTime = dataRepository.sessionTime,
                bufferingTimeSinceLastEvent = tempBufferingDuration,
                bufferingCountSinceLastEvent = tempBufferingEventCount,
                snt = channel.mdsSnt?.key,
            )
        )
    }

    private fun sendCatchUpEvent(channel: Channel, epgEvent: EpgEvent?) {
        // The place is always ContentCard.
        sendStatistics(
            type = StatisticsEventType.CatchUpButtonPressed,
            place = Place.ContentCard,
            channel = channel,
            epgEvent = epgEvent,
        )
    }

    private fun sendStartoverEvent(channel: Channel, epgEvent: EpgEvent?) {
        // The place is always ContentCard.
        sendStatistics(
            type = StatisticsEventType.StartoverButtonPressed,
            place = Place.ContentCard,
            channel = channel,
            epgEvent = epgEvent,
        )
    }

    private fun sendPlaybackPositionEvent(
        channel: Channel,
        showId: String,
        startTime: Long,
        endTime: Long,
        playerPosition: Long,
    ) {
        // The start and end are converted from milliseconds to seconds here. playerPosition
        // arrives as an offset that is already in seconds.
        ottStatisticsManager.sendPlaybackPosition(
            StatisticsEvents.PlaybackEvent(
                channelId = channel.channelKey,
                showId = showId,
                playbackStartTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(startTime),
                playbackEndTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(endTime),
                playbackPositionSeconds = playerPosition
            )
        )
    }

    private fun sendShowSelectedEvent(channel: Channel, showId: String) {
        // Carries only the channel, the show and snt, with no session or buffering values.
        ottStatisticsManager.sendShowSelected(
            StatisticsEvents.ChannelEvent(
                channelId = channel.channelKey,
                showId = showId,
                snt = channel.mdsSnt?.key,
            )
        )
    }

    private fun sendShowProgressEvent(
        channel: Channel,
        showId: String,
        startTime: Long,
        endTime: Long,
        playerPosition: Long,
    ) {
        // Builds the same payload as sendPlaybackPositionEvent but sends it with sendShowProgress.
        ottStatisticsManager.sendShowProgress(
            StatisticsEvents.PlaybackEvent(
                channelId = channel.channelKey,
                showId = showId,
                playbackStartTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(startTime),
                playbackEndTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(endTime),
                playbackPositionSeconds = playerPosition
            )
        )
    }

    private fun sendSubtitleLanguageEvent(
        channel: Channel,
        epgEvent: EpgEvent,
        place: Place,
        subtitle: SubtitleTrack,
    ) {
        // The track is mapped to a language value. "unknown_language" is sent when
        // SubtitleLanguageMapper returns null.
        ottStatisticsManager.sendViewEvent(
            StatisticsEventType.SubtitlesLanguageSelected,
            StatisticsEvents.ViewEvent(
                channel = channel,
                assetId = epgEvent.epgId,
                place = place,
                currentSubtitlesLanguage = SubtitleLanguageMapper.map(subtitle) ?: "unknown_language",
            )
        )
    }

    private fun sendSubtitleDisabledEvent(channel: Channel, epgEvent: EpgEvent, place: Place) {
        // Sends the same view event as the language case, minus the language field.
        ottStatisticsManager.sendViewEvent(
            StatisticsEventType.SubtitlesDisableSelected,
            StatisticsEvents.ViewEvent(
                channel = channel,
                assetId = epgEvent.epgId,
                place = place,
            )
        )
    }

}
