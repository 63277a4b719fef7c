/*
 * Records IPTV player analytics for a view model. Button handlers turn a channel, an optional
 * program and the player's current statistics into typed playback events through
 * sendEvent$default, while onChannelWatched, onSourceSelected and onWatchRestarted build key-value
 * maps and send named events directly. takeBufferingStats drains the buffering counters, so each
 * pause, play or watched report carries only the stalls since the previous report. streamState
 * carries the flag that onWatchRestarted reads to choose between Started and Restarted events;
 * onChannelSelected and updateStreamState clear it. startTimer and cancelTimer manage one
 * coroutine job in viewModelScope that runs a tick action from a ticker built on DEFAULT_TIMEOUT.
 */
package valvovia;

import java.time.Duration;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;

import com.zenrorio.util.architecture.BaseViewModel;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.internal.Reflection;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import androidx.lifecycle.ViewModelKt;

public final class ChannelAnalytics extends BaseViewModel {
    /**
     * Thirty seconds as a kotlin.time.Duration, held as a long because that type is an inline
     * value class; startTimer passes it to the ticker twice.
     */
    public static final long DEFAULT_TIMEOUT;
    public static final int ZERO_INDEX;
    public final ChannelProgrammes channelSource;
    /**
     * Stall count since the last report; takeBufferingStats returns it and resets it to 0,
     * together with bufferingTotal.
     */
    public int bufferCount;
    public Instant bufferStart;
    public Duration bufferingTotal;
    /**
     * Start of the stall in progress; takeBufferingStats measures the open stall from here and
     * then moves it to now, so that stretch of time is not added again.
     */
    public Instant lastBufferingAt;
    /**
     * Sent as viewId and inside the watch parameter maps; a new id is taken in the constructor and
     * on each onChannelSelected.
     */
    public String sessionId;
    public boolean started;
    public final IptvEventTracker eventSender;
    public final TimeProvider timeSource;
    public final PlayerViewStatistics playerInfo;
    public boolean timerActive;
    /**
     * Sent by onPlayPressed as firstBufferingTime, with zero when it is null; onChannelSelected
     * clears it.
     */
    public Duration bufferDuration;
    /**
     * Its playbackStarted flag picks Started or Restarted in onWatchRestarted; updateStreamState
     * handles only the IdleState and ErrorRetryState subtypes.
     */
    public ErrorState streamState;
    public PlaybackState playbackState;
    /**
     * Set by startTimer and cleared by cancelTimer.
     */
    public Job bufferJob;

    static {
        ZERO_INDEX = 0;
        DEFAULT_TIMEOUT = DurationKt.toDuration(30, DurationUnit.SECONDS);
        Reflection.getOrCreateKotlinClass(ChannelAnalytics.class);
    }

    public ChannelAnalytics(IptvEventTracker iptvEventTracker, ChannelProgrammes settingsStore2, TimeProvider timeProvider, PlayerViewStatistics workSpecRecord) {
        // Each getClass() call throws NullPointerException for a null argument, so a missing
        // dependency fails here rather than on first use.
        iptvEventTracker.getClass();
        settingsStore2.getClass();
        timeProvider.getClass();
        workSpecRecord.getClass();
        this.eventSender = iptvEventTracker;
        this.channelSource = settingsStore2;
        this.timeSource = timeProvider;
        this.playerInfo = workSpecRecord;
        this.sessionId = IdGenerator.newId();
        Duration duration = Duration.ZERO;
        duration.getClass();
        this.bufferingTotal = duration;
        // Starts as IdleState(false); onWatchRestarted replaces it with IdleState(true) after it
        // sends its first event.
        this.streamState = new IdleState(false);
    }

    /**
     * Works with or without a stored job, and always leaves bufferJob null and timerActive false.
     */
    public final void cancelTimer() {
        Job job = this.bufferJob;
        if (job != null) {
            job.cancel(null);
        }
        this.bufferJob = null;
        this.timerActive = false;
    }

    // Bits of mask mark the arguments that fall back to null
    public static void sendEvent$default(ChannelAnalytics channelAnalytics, IptvEventType iptvEventType, Place place, TvChannel channel3, String showId, String source, Integer bitrate, Boolean fullScreen, Boolean subtitles, Long streamTs, Duration bufferingDuration, Integer bufferingCount, Duration firstBufferingTime, int mask) {
        // Bits: 4 channel, 8 showId, 16 source, 32 bitrate, 64 fullScreen, 128 subtitles, 256
        // streamTs, 512 bufferingDuration, 1024 bufferingCount, 2048 firstBufferingTime. Type and
        // place are never masked. Example: 4080 = 16+32+…+2048 keeps only the channel and showId.
        channelAnalytics.eventSender.trackPlaybackEvent(iptvEventType, playbackEvent((mask & 4) != 0 ? null : channel3, (mask & 8) != 0 ? null : showId, (mask & 32) != 0 ? null : bitrate, (mask & 64) != 0 ? null : fullScreen, (mask & 128) != 0 ? null : subtitles, (mask & 2048) != 0 ? null : firstBufferingTime, (mask & 256) != 0 ? null : streamTs, (mask & 512) != 0 ? null : bufferingDuration, (mask & 1024) != 0 ? null : bufferingCount, null, place, (mask & 16) != 0 ? null : source));
    }

    /** The event of a button on the channel's player; the channel gives its content id and snt id. */
    private static ButtonPressed playbackEvent(TvChannel channel3, String showId, Integer bitrate, Boolean fullScreen, Boolean subtitles, Duration firstBufferingTime, Long streamTs, Duration bufferingDuration, Integer bufferingCount, String subtitlesLanguage, Place place, String source) {
        // Reorders the arguments into the ButtonPressed constructor's order: streamTs comes before
        // bufferingDuration, place comes before subtitlesLanguage, and firstBufferingTime goes
        // last.
        return new ButtonPressed(channel3, showId, bitrate, fullScreen, subtitles, streamTs, bufferingDuration, bufferingCount, place, subtitlesLanguage, source, firstBufferingTime);
    }

    /**
     * Returns the stall count and total since the previous call and zeroes both stored values.
     * While playback is still buffering, the open stall counts as one more and its elapsed time is
     * added to the returned total only, using Instant.now() rather than timeSource. Example: count
     * 2, total 3 s, a stall open for 1.5 s gives (3, 4.5 s) and leaves 0 and zero behind. A second
     * call 1 s later, with the stall still open, gives (1, 1 s).
     */
    public final Pair<Integer, Duration> takeBufferingStats() {
        int count = this.bufferCount;
        this.bufferCount = 0;
        Duration duration = this.bufferingTotal;
        Duration zero = Duration.ZERO;
        zero.getClass();
        this.bufferingTotal = zero;
        Duration result = duration;
        if (this.playbackState == PlaybackState.BUFFERING && this.lastBufferingAt != null) {
            Instant now = Instant.now();
            count++;
            duration = duration.plus(Duration.between(this.lastBufferingAt, now));
            duration.getClass();
            result = duration;
            this.lastBufferingAt = now;
        }
        return new Pair<>(count, result);
    }

    /**
     * Replaces idle with a fresh IdleState(false), dropping the flag set by onWatchRestarted. A
     * retry state goes through ErrorRetryState.copy. Any other state throws NoWhenBranchMatchedException and
     * keeps streamState.
     */
    public final void updateStreamState() {
        ErrorState state;
        ErrorState state2 = this.streamState;
        if (state2 instanceof IdleState) {
            state = new IdleState(false);
        } else {
            if (!(state2 instanceof ErrorRetryState)) {
                throw new NoWhenBranchMatchedException();
            }
            // Builds a new ErrorRetryState that keeps errorCount and passes false as its second
            // argument.
            state = new ErrorRetryState(((ErrorRetryState) state2).errorCount, false);
        }
        this.streamState = state;
    }

    /**
     * Drains the buffering stats and reports a pause with bitrate, fullscreen mode, frame
     * timestamp and the stall figures; isRetryable() supplies the subtitles value. Mask 2064 (16 +
     * 2048) nulls source and firstBufferingTime. A non-null mdsProgram must be an MdsProgram, or
     * the cast throws.
     */
    public final void onPausePressed(TvChannel channel3, SortableParcelable mdsProgram, Place place) {
        channel3.getClass();
        Pair<Integer, Duration> bufferingStats = takeBufferingStats();
        sendEvent$default(this, IptvEventType.TimelinePauseButtonPressed, place, channel3, mdsProgram != null ? ((MdsProgram) mdsProgram).getShowId() : null, null, this.playerInfo.getCurrentRealBitrate(), this.playerInfo.getFullscreenMode(), this.playerInfo.isRetryable(), this.playerInfo.getCurrentFrameTimestamp(), bufferingStats.getSecond(), bufferingStats.getFirst(), null, 2064);
    }

    /**
     * Clears the playback-started flag through updateStreamState, then looks up the channel's
     * current program by id. channelSource must be a TimedCacheRepository, or the cast throws.
     */
    public final void onLivePressed(TvChannel channel3, Place place) {
        channel3.getClass();
        updateStreamState();
        IptvEventType iptvEventType = IptvEventType.LiveButtonPressed;
        SortableParcelable mdsProgram = ((TimedCacheRepository) channelSource).getItem(channel3.getId());
        sendEvent$default(this, iptvEventType, place, channel3, mdsProgram != null ? ((MdsProgram) mdsProgram).getShowId() : null, null, null, null, null, null, null, null, null, 4080);
    }

    /**
     * Sends the same figures as a pause, plus firstBufferingTime taken from bufferDuration (zero
     * when unset); mask 16 nulls only source.
     */
    public final void onPlayPressed(TvChannel channel3, SortableParcelable mdsProgram, Place place) {
        channel3.getClass();
        Pair<Integer, Duration> bufferingStats = takeBufferingStats();
        int intValue = bufferingStats.getFirst();
        Duration duration = bufferingStats.getSecond();
        sendEvent$default(this, IptvEventType.TimelinePlayButtonPressed, place, channel3, mdsProgram != null ? ((MdsProgram) mdsProgram).getShowId() : null, null, this.playerInfo.getCurrentRealBitrate(), this.playerInfo.getFullscreenMode(), this.playerInfo.isRetryable(), this.playerInfo.getCurrentFrameTimestamp(), duration, intValue, this.bufferDuration != null ? this.bufferDuration : Duration.ZERO, 16);
    }

    /**
     * Starts a new viewing: it clears started, bufferStart and bufferDuration, takes a new
     * sessionId and resets streamState before sending, so later watch events carry the new id.
     * Mask 4064 keeps channel, showId and source.
     */
    public final void onChannelSelected(TvChannel channel3, Place place, String source) {
        SortableParcelable mdsProgram;
        channel3.getClass();
        this.started = false;
        this.bufferStart = null;
        this.bufferDuration = null;
        this.sessionId = IdGenerator.newId();
        this.streamState = new IdleState(false);
        IptvEventType iptvEventType = IptvEventType.BannerChannelsFeed;
        mdsProgram = ((TimedCacheRepository) channelSource).getItem(channel3.getId());
        sendEvent$default(this, iptvEventType, place, channel3, mdsProgram != null ? ((MdsProgram) mdsProgram).getShowId() : null, source, null, null, null, null, null, null, null, 4064);
    }

    /**
     * Sends a ChannelWatched map built here rather than through ButtonPressed. Optional keys whose
     * value is null are left out, while subtitleMode, bufferingSec, bufferingCount and viewId are
     * always added, after the optional ones in insertion order.
     */
    public final void onChannelWatched(TvChannel channel3) {
        channel3.getClass();
        Pair<Integer, Duration> bufferingStats = takeBufferingStats();
        int bufferingCount = bufferingStats.getFirst();
        Duration bufferingDuration = bufferingStats.getSecond();
        PlayerViewStatistics info = this.playerInfo;
        Integer bitrate = info.getCurrentRealBitrate();
        Boolean fullScreen = info.getFullscreenMode();
        Number streamTs = info.getCurrentFrameTimestamp();
        // isRetryable() becomes subtitleMode as 1 or 0.
        int subtitleMode = info.isRetryable() ? 1 : 0;
        String viewId = this.sessionId;
        bufferingDuration.getClass();
        String contentId = channel3.getContentId();
        ChannelSnt channelSnt = channel3.getSnt();
        String sntId;
        if (channelSnt != null) {
            sntId = channelSnt.getSntId();
        } else {
            sntId = null;
        }
        Analytics analytics = this.eventSender;
        analytics.getClass();
        LinkedHashMap map = new LinkedHashMap();
        if (contentId != null) {
            map.put("contentId", AnalyticsValue.ofString(contentId));
        }
        if (sntId != null) {
            map.put("sntId", AnalyticsValue.ofString(sntId));
        }
        if (bitrate != null) {
            ValueMaps.putInt(bitrate, map, "bitrate");
        }
        if (fullScreen != null) {
            map.put("fullScreen", AnalyticsValue.ofInt(fullScreen.booleanValue() ? 1 : 0));
        }
        if (streamTs != null) {
            map.put("streamTs", AnalyticsValue.ofLong(streamTs.longValue()));
        }
        map.put("subtitleMode", AnalyticsValue.ofInt(subtitleMode));
        // bufferingSec carries toMillis(), so a 4.5 s total is sent as 4500.
        map.put("bufferingSec", AnalyticsValue.ofLong(bufferingDuration.toMillis()));
        map.put("bufferingCount", AnalyticsValue.ofInt(bufferingCount));
        map.put("viewId", AnalyticsValue.ofString(viewId));
        analytics.sendEvent("ChannelWatched", map);
    }

    /**
     * added picks AddFavoriteButtonPressed, otherwise RemoveFavoriteButtonPressed; besides type
     * and place, only channel and showId are sent.
     */
    public final void onFavoritePressed(boolean added, TvChannel channel3, SortableParcelable mdsProgram, Place place) {
        channel3.getClass();
        sendEvent$default(this, added ? IptvEventType.AddFavoriteButtonPressed : IptvEventType.RemoveFavoriteButtonPressed, place, channel3, mdsProgram != null ? ((MdsProgram) mdsProgram).getShowId() : null, null, null, null, null, null, null, null, null, 4080);
    }

    /**
     * source must be non-null. Mask 4076 also masks channel and showId, so source is the only
     * optional field sent.
     */
    public final void onMoreChannelsPressed(String source, Place place) {
        source.getClass();
        sendEvent$default(this, IptvEventType.MoreChannelButtonPressed, place, null, null, source, null, null, null, null, null, null, null, 4076);
    }

    /**
     * Reports Startover only when the tapped program equals the channel's current program and
     * PermissionUtils.hasCatchUp accepts it. Any other program, or a missing current program, is
     * reported as CatchUp. Place is always ContentCard.
     */
    public final void onStartoverOrCatchup(TvChannel channel3, SortableParcelable mdsProgram) {
        channel3.getClass();
        mdsProgram.getClass();
        SortableParcelable currentProgram = ((TimedCacheRepository) channelSource).getItem(channel3.getId());
        if (currentProgram != null && Intrinsics.areEqual(currentProgram, mdsProgram) && PermissionUtils.hasCatchUp(currentProgram)) {
            sendEvent$default(this, IptvEventType.StartoverButtonPressed, Place.ContentCard, channel3, ((MdsProgram) mdsProgram).getShowId(), null, null, null, null, null, null, null, null, 4080);
        } else {
            sendEvent$default(this, IptvEventType.CatchUpButtonPressed, Place.ContentCard, channel3, ((MdsProgram) mdsProgram).getShowId(), null, null, null, null, null, null, null, null, 4080);
        }
    }

    /**
     * Clears the flag through updateStreamState, then sends channel, showId and source.
     */
    public final void onProgramsBannerPressed(TvChannel channel3, SortableParcelable mdsProgram, Place place, String source) {
        channel3.getClass();
        mdsProgram.getClass();
        updateStreamState();
        sendEvent$default(this, IptvEventType.BannerProgramsFeed, place, channel3, ((MdsProgram) mdsProgram).getShowId(), source, null, null, null, null, null, null, null, 4064);
    }

    /**
     * Uses feedType.value as the event name. contentId, sntId, sourceName and showId appear only
     * when non-null, and sourcePosition is always sent. Example: position 2 with no program sends
     * no showId key and sourcePosition 2.
     */
    public final void onSourceSelected(TvChannel channel3, SortableParcelable mdsProgram, int position, String sourceName, FeedType feedType) {
        String showId;
        channel3.getClass();
        String contentId = channel3.getContentId();
        if (mdsProgram == null) {
            showId = null;
        } else {
            showId = ((MdsProgram) mdsProgram).getShowId();
        }
        ChannelSnt channelSnt = channel3.getSnt();
        String sntId;
        if (channelSnt != null) {
            sntId = channelSnt.getSntId();
        } else {
            sntId = null;
        }

        Analytics analytics = this.eventSender;
        analytics.getClass();
        String label = feedType.value;
        Map map = new LinkedHashMap();
        if (contentId != null) {
            map.put("contentId", AnalyticsValue.ofString(contentId));
        }
        if (sntId != null) {
            map.put("sntId", AnalyticsValue.ofString(sntId));
        }
        if (sourceName != null) {
            map.put("sourceName", AnalyticsValue.ofString(sourceName));
        }
        if (showId != null) {
            map.put("showId", AnalyticsValue.ofString(showId));
        }
        map.put("sourcePosition", AnalyticsValue.ofInt(position));
        analytics.sendEvent(label, map);
    }

    /**
     * A null track reports SubtitlesDisableSelected. Otherwise the track's display language name
     * is sent, or unknown_language when that lookup returns null. Only channel, showId, language
     * and place are filled in.
     */
    public final void onSubtitlesSelected(TvChannel channel3, SortableParcelable mdsProgram, Place place, SubtitleTrack audioTrack) {
        channel3.getClass();
        IptvEventTracker iptvEventTracker = this.eventSender;
        if (audioTrack != null) {
            String language;
            iptvEventTracker.trackPlaybackEvent(IptvEventType.SubtitlesLanguageSelected, playbackEvent(channel3, mdsProgram != null ? ((MdsProgram) mdsProgram).getShowId() : null, null, null, null, null, null, null, null, (language = CommonUtils2.getDisplayLanguageName(audioTrack)) == null ? "unknown_language" : language, place, null));
        } else {
            iptvEventTracker.trackPlaybackEvent(IptvEventType.SubtitlesDisableSelected, playbackEvent(channel3, mdsProgram != null ? ((MdsProgram) mdsProgram).getShowId() : null, null, null, null, null, null, null, null, null, place, null));
        }
    }

    /** A subtitle chosen on the settings sheet (the R8 UiEventHandler's case 3). */
    public final void onSubtitlesSelected(TvChannel channel3, SortableParcelable mdsProgram, Place place, MediaTrack track) {
        // Copies id, language and label into a SubtitleTrack and keeps null as the disable case.
        onSubtitlesSelected(channel3, mdsProgram, place, track == null ? null : new SubtitleTrack(track.getId(), track.getLanguage(), track.getLabel()));
    }

    /**
     * mdsProgram is required; a null one throws before anything is sent.
     */
    public final void onTimelineChanged(TvChannel channel3, SortableParcelable mdsProgram, Place place) {
        channel3.getClass();
        mdsProgram.getClass();
        sendEvent$default(this, IptvEventType.TimelineChangedButtonPressed, place, channel3, ((MdsProgram) mdsProgram).getShowId(), null, null, null, null, null, null, null, null, 4080);
    }

    /**
     * Picks one of six named events. A non-live call with a program reports Startover when the
     * program is the channel's current one with catch-up allowed, and Catchup otherwise; every
     * other call reports Live. Each event is Restarted when streamState says playback already
     * started, and Started otherwise.
     */
    public final void onWatchRestarted(TvChannel channel3, SortableParcelable mdsProgram, boolean isLive, long positionSec) {
        channel3.getClass();
        SortableParcelable currentProgram = ((TimedCacheRepository) channelSource).getItem(channel3.getId());
        Number startTime;
        if (mdsProgram != null) {
            startTime = ((MdsProgram) mdsProgram).getStartTime();
        } else {
            startTime = null;
        }
        // Start time is in milliseconds and positionSec in seconds, so offset is in seconds into
        // the program: startTime 600000 with positionSec 900 gives 900 - 600 = 300. With no
        // program, offset is 0.
        long offset = startTime != null ? positionSec - startTime.longValue() / 1000L : 0L;
        Analytics analytics = this.eventSender;
        if (mdsProgram != null && !isLive) {
            if (currentProgram != null && Intrinsics.areEqual(mdsProgram, currentProgram) && PermissionUtils.hasCatchUp(currentProgram)) {
                MdsProgram program = (MdsProgram) mdsProgram;
                // Start and end times are sent in whole seconds, with offset and sessionId
                // completing the parameters.
                CatchUpParams params = new CatchUpParams(channel3.getContentId(), program.getShowId(), Long.valueOf(program.getStartTime() / 1000L), Long.valueOf(program.getEndTime() / 1000L), offset, this.sessionId);
                if (streamState.playbackStarted) {
                    analytics.getClass();
                    analytics.sendEvent("StartoverWatchRestarted", params.toAnalyticsMap());
                } else {
                    analytics.getClass();
                    analytics.sendEvent("StartoverWatchStarted", params.toAnalyticsMap());
                }
            } else {
                MdsProgram program = (MdsProgram) mdsProgram;
                CatchUpParams params = new CatchUpParams(channel3.getContentId(), program.getShowId(), Long.valueOf(program.getStartTime() / 1000L), Long.valueOf(program.getEndTime() / 1000L), offset, this.sessionId);
                if (streamState.playbackStarted) {
                    analytics.getClass();
                    analytics.sendEvent("CatchupWatchRestarted", params.toAnalyticsMap());
                } else {
                    analytics.getClass();
                    analytics.sendEvent("CatchupWatchStarted", params.toAnalyticsMap());
                }
            }
        } else {
            String showId;
            // The live report names the channel's current program from channelSource, not
            // mdsProgram, and passes null for the six middle parameters.
            if (currentProgram != null) {
                showId = ((MdsProgram) currentProgram).getShowId();
            } else {
                showId = null;
            }
            ChannelSnt channelSnt = channel3.getSnt();
            String sntId;
            if (channelSnt != null) {
                sntId = channelSnt.getSntId();
            } else {
                sntId = null;
            }
            LiveParams params = new LiveParams(channel3.getContentId(), showId, null, null, null, null, null, null, sntId, sessionId);
            if (streamState.playbackStarted) {
                analytics.getClass();
                analytics.sendEvent("LiveWatchRestarted", params.toAnalyticsMap());
            } else {
                analytics.getClass();
                analytics.sendEvent("LiveWatchStarted", params.toAnalyticsMap());
            }
        }
        // Set only after sending, so this call still reads the previous flag and the next call
        // reports Restarted.
        this.streamState = new IdleState(true);
    }

    /**
     * Launches the job in viewModelScope, so it ends when the view model is cleared. Each tick
     * runs TimerTickAction with this object and the channel. bufferJob is replaced without
     * cancelling a job already stored, so cancelTimer then reaches only the newest one.
     */
    public final void startTimer(SortableParcelable fetchedProgram, TvChannel channel3, boolean z) {
        TickerFlow flowOfEvents = TickerFlows.ticker(DEFAULT_TIMEOUT, 0L, 0L, DEFAULT_TIMEOUT, 22);
        TimerTickAction tickAction = new TimerTickAction(this, channel3);
        this.bufferJob = FlowKt.launchIn(FlowKt.onEach(flowOfEvents, tickAction), ViewModelKt.getViewModelScope(this));
    }
}
