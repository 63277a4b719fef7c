/*
 * Turns player and screen actions into analytics events, sent either as UI events with a parameter
 * record through trackUiEvent or as named maps of AnalyticsValue through logEvent. Most reports go
 * through sink and are dropped when it is null, while others always use fallbackSink. Some calls
 * depend on earlier ones: startWatching opens a watch session that reportContentWatched reports
 * once and closes, reportWatchingProgress measures from the last reported position, and
 * reportWatchError moves errorState from its idle form to a growing retry count. The once-only
 * screen reports share the feedScreenShown flag.
 */
package valvovia;

import java.util.LinkedHashMap;

import com.zenrorio.util.architecture.BaseViewModel;

import com.zenrorio.phoenix.core.model.ui.synthetic.StreamTimestamp;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class PlaybackTracker extends BaseViewModel {
    /**
     * Used directly by the borderless, fast-forward, rewind, lock, favourite, settings, skip,
     * segment and title-event reports, so those are sent even while sink is null.
     */
    public final AnalyticsTracker fallbackSink;
    public String contentId;
    /**
     * Most reports check this first and send nothing while it is null.
     */
    public AnalyticsTracker sink;
    public String viewId;
    public long playerPosition;
    public long duration;
    /**
     * Seconds since the epoch when the open watch session began, set by startWatching.
     */
    public long startWatchTime;
    /**
     * Baseline for reportWatchingProgress; -1 means no progress call has happened yet.
     */
    public long lastReportedPosition;
    /**
     * IdleState until the first reportWatchError, then an ErrorRetryState whose count grows with
     * each later error.
     */
    public ErrorState errorState;
    /**
     * True from the startWatching call that opens a session until reportContentWatched closes it.
     */
    public boolean watchTracking;
    /**
     * Shared by reportFeedScreenOnce and reportScreenOnce, so whichever runs first stops both from
     * reporting again.
     */
    public boolean feedScreenShown;
    public boolean disabled;
    public boolean borderlessEnabled;
    public boolean lowSpeedReported;
    /** The interaction begun by interactionStarted, until it ends. */
    public Interaction interaction;

    static {
        kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(PlaybackTracker.class).getSimpleName();
    }

    public PlaybackTracker(AnalyticsTracker fallbackSink) {
        this.fallbackSink = fallbackSink;
        // One id per tracker instance, attached to the ContentWatched, VodWatchingCount, low-speed
        // and watch-error events.
        this.viewId = IdGenerator.newId();
        this.lastReportedPosition = -1L;
        // playbackStarted is false here, so an error before the state changes is reported as
        // BeforePlayback.
        this.errorState = new IdleState(false);
        // disabled is still false while the constructor runs, so sink always starts as
        // fallbackSink.
        this.sink = disabled ? null : fallbackSink;
    }

    public void interactionStarted(InteractionStart start) {
        // Each call replaces the previous interaction.
        interaction = new Interaction(this, start);
    }

    public static void reportBackButton(PlaybackTracker tracker, UiEventPlace screen, String contentUrl, int mask) {
        // A set bit in mask drops the matching argument: bit 4 replaces contentUrl with null, so
        // mask 4 sends the event without a URL.
        String url = (mask & 4) != 0 ? null : contentUrl;
        AnalyticsTracker sink = tracker.sink;
        // Reads sink once into a local so the check and the call use the same value.
        if (sink != null) {
            sink.trackUiEvent(UiStatisticsEvent.BackButtonPressed, new UiEventParams(null, url, screen, null, null, null, null, null, null, null, null, null, null, null, null, null, 2097144));
        }
    }

    public static void reportBannerVodPressed(PlaybackTracker tracker, String titleId, UiEventPlace screen, String contentId, String label, String feed, String itemType, int mask) {
        // Bits 4, 8, 16 and 32 null contentId, label, feed and itemType in turn; titleId and
        // screen are always sent.
        String id = (mask & 4) != 0 ? null : contentId;
        String bannerLabel = (mask & 8) != 0 ? null : label;
        String feedName = (mask & 16) != 0 ? null : feed;
        String type = (mask & 32) != 0 ? null : itemType;
        AnalyticsTracker sink = tracker.sink;
        if (sink != null) {
            sink.trackUiEvent(UiStatisticsEvent.BannerVodPressed, new UiEventParams(titleId, null, screen, null, id, bannerLabel, feedName, null, null, type, null, null, null, null, null, null, 2077178));
        }
    }

    public static void reportMoreButtonPressed(PlaybackTracker tracker, UiEventPlace screen, String label, String itemType, String itemId, int mask) {
        // Bits 2, 4 and 8 null label, itemType and itemId in turn.
        String buttonLabel = (mask & 2) != 0 ? null : label;
        String type = (mask & 4) != 0 ? null : itemType;
        String id = (mask & 8) != 0 ? null : itemId;
        AnalyticsTracker sink = tracker.sink;
        if (sink != null) {
            sink.trackUiEvent(UiStatisticsEvent.MoreButtonPressed, new UiEventParams(null, null, screen, null, buttonLabel, type, null, null, null, id, null, null, null, null, null, null, 2079226));
        }
    }

    public void reportBorderlessMode(String titleId, boolean enabled) {
        // Turning on and turning off are reported as two separate events rather than one event
        // with a flag.
        UiStatisticsEvent event = enabled ? UiStatisticsEvent.UiTurnOnBorderlessMode : UiStatisticsEvent.UiTurnOffBorderlessMode;
        this.fallbackSink.trackUiEvent(event, new UiEventParams(titleId, null, UiEventPlace.PlayerAndInfoPanel, null, null, null, null, null, null, null, null, null, null, null, null, null, 2097146));
    }

    public void reportContentCardScreen(String titleId) {
        if (this.sink != null) {
            StatisticsScreen screen = StatisticsScreen.MainScreen;
            if ((2 & 1) != 0) {
                titleId = null;
            }
            LinkedHashMap map = new LinkedHashMap();
            // A null titleId leaves the map empty, so the event is logged with no parameters.
            if (titleId != null) {
                map.put("titleId", AnalyticsValue.ofString(titleId));
            }
            this.sink.logEvent("UiContentCardScreenShown", map);
        }
    }

    public void reportContentWatched(String titleId) {
        // Reports only while a session opened by startWatching with a non-empty contentId is still
        // open.
        if (this.contentId != null && this.contentId.length() > 0 && this.watchTracking) {
            if (this.sink != null) {
                Pair[] pairs = new Pair[6];
                pairs[0] = new Pair<>("titleId", AnalyticsValue.ofString(titleId));
                pairs[1] = new Pair<>("contentId", AnalyticsValue.ofString(this.contentId));
                pairs[2] = new Pair<>("startWatchTime", AnalyticsValue.ofLong(this.startWatchTime));
                pairs[3] = new Pair<>("duration", AnalyticsValue.ofLong(this.duration));
                pairs[4] = new Pair<>("viewId", AnalyticsValue.ofString(this.viewId));
                pairs[5] = new Pair<>("playerPosition", AnalyticsValue.ofLong(this.playerPosition));
                // startWatchTime is in seconds, while duration and playerPosition are sent exactly
                // as stored.
                this.sink.logEvent("ContentWatched", MapsKt.mapOf(pairs));
            }
            // The session closes even when sink is null, so a second call does nothing until
            // startWatching opens another.
            this.watchTracking = false;
        }
    }

    public void reportContinueWatch(String titleId, ContentTier contentTier) {
        if (this.sink != null) {
            // A null tier reaches the event as an empty string, not null.
            String tier = contentTier != null ? contentTier.getCode() : null;
            this.sink.trackUiEvent(UiStatisticsEvent.ContinueWatchButtonPressed, new UiEventParams(titleId, null, UiEventPlace.ContentCard, tier == null ? "" : tier, null, null, null, null, null, null, null, null, null, null, null, null, 2097138));
        }
    }

    public void reportFastForward(String titleId) {
        this.fallbackSink.trackUiEvent(UiStatisticsEvent.UiFastForwardButtonPressed, new UiEventParams(titleId, null, UiEventPlace.PlayerAndInfoPanel, null, null, null, null, null, null, null, null, null, null, null, null, null, 2097146));
    }

    /** The favourite toggle of [titleId] turned to [checked] (ActionHandler3 15): reported. */
    public void onStateChanged(String titleId, boolean checked) {
        reportFavoriteToggled(titleId, checked);
    }

    public void reportFavoriteToggled(String titleId, boolean favorite) {
        UiStatisticsEvent event = favorite ? UiStatisticsEvent.AddFavoriteButtonPressed : UiStatisticsEvent.RemoveFavoriteButtonPressed;
        this.fallbackSink.trackUiEvent(event, new UiEventParams(titleId, null, UiEventPlace.ContentCard, null, null, null, null, null, null, null, null, null, null, null, null, null, 2097146));
    }

    public void reportFeedItemClicked(String itemId, int position, int screen, String name, FeedType from) {
        if (this.sink == null) return;
        // The event name comes from the FeedType; from is read only after the sink check, so a
        // null from throws only when sink is set.
        String label = from.value;
        LinkedHashMap arg = new LinkedHashMap();
        arg.put("titleId", AnalyticsValue.ofString(itemId));
        arg.put("sourcePosition", AnalyticsValue.ofInt(position));
        // The screen argument is stored under the feedPosition key.
        arg.put("feedPosition", AnalyticsValue.ofInt(screen));
        // sourceName is left out entirely when name is null.
        if (name != null) {
            arg.put("sourceName", AnalyticsValue.ofString(name));
        }
        this.sink.logEvent(label, arg);
    }

    public void reportFeedScreen() {
        if (this.sink != null) {
            this.sink.trackScreen(StatisticsScreen.FeedScreen);
        }
    }

    public void reportFeedScreenOnce() {
        if (!this.feedScreenShown) {
            // The flag is set after reporting and even when sink is null, so the screen counts as
            // shown once tried.
            reportFeedScreen();
            this.feedScreenShown = true;
        }
    }

    public void reportScreen(StatisticsScreen screen) {
        if (this.sink != null) {
            this.sink.trackScreen(screen);
        }
    }

    public void reportScreenOnce(StatisticsScreen screen) {
        if (!this.feedScreenShown) {
            // Unlike reportFeedScreenOnce, the flag is set before reporting.
            this.feedScreenShown = true;
            reportScreen(screen);
        }
    }

    public void reportGenresFeed(UiEventPlace screen) {
        if (this.sink != null) {
            this.sink.trackUiEvent(UiStatisticsEvent.GenresFeed, new UiEventParams(null, null, screen, null, null, null, null, null, null, null, null, null, null, null, null, null, 2097146));
        }
    }

    public void reportLockToggled(String titleId, boolean lock) {
        UiStatisticsEvent event = lock ? UiStatisticsEvent.UiLockButtonPressed : UiStatisticsEvent.UiUnlockButtonPressed;
        this.fallbackSink.trackUiEvent(event, new UiEventParams(titleId, null, UiEventPlace.PlayerAndInfoPanel, null, null, null, null, null, null, null, null, null, null, null, null, null, 2097146));
    }

    public void reportLowSpeedError(String titleId, String contentId, String text, boolean autoBitrate, Integer bitrate, String quality) {
        if (this.sink != null) {
            LinkedHashMap arg = new LinkedHashMap();
            arg.put("titleId", AnalyticsValue.ofString(titleId));
            if (contentId != null) {
                arg.put("contentId", AnalyticsValue.ofString(contentId));
            }
            arg.put("notificationText", AnalyticsValue.ofString(text));
            // The auto-quality flag travels as the integer 1 or 0.
            arg.put("isAutoQuality", AnalyticsValue.ofInt(autoBitrate ? 1 : 0));
            // bitrate and quality, like contentId, are omitted when null instead of sent as null.
            if (bitrate != null) {
                TvPlayerViewModelsKt.putIntParam(bitrate, arg, "bitrate");
            }
            if (quality != null) {
                arg.put("quality", AnalyticsValue.ofString(quality));
            }
            arg.put("viewId", AnalyticsValue.ofString(this.viewId));
            this.sink.logEvent("LowSpeedErrorNotificationOpened", arg);
        }
    }

    public void reportPersonFeed(String titleId, String feedUrl, String feed) {
        UiEventPlace screenId2 = UiEventPlace.ContentCard;
        if (this.sink != null) {
            this.sink.trackUiEvent(UiStatisticsEvent.PersonFeed, new UiEventParams(titleId, null, screenId2, null, feedUrl, feed, null, null, null, null, null, null, null, null, null, null, 2095610));
        }
    }

    public void reportPincodeBlocked(String titleId, String contentId) {
        if (this.sink != null) {
            LinkedHashMap builder = new LinkedHashMap();
            builder.put("titleId", AnalyticsValue.ofString(titleId));
            // contentId is optional and omitted when null; titleId is always added.
            if (contentId != null) {
                builder.put("contentId", AnalyticsValue.ofString(contentId));
            }
            this.sink.logEvent("PincodeWatchBlocked", builder);
        }
    }

    public void reportRewind(String titleId) {
        this.fallbackSink.trackUiEvent(UiStatisticsEvent.UiRewindButtonPressed, new UiEventParams(titleId, null, UiEventPlace.PlayerAndInfoPanel, null, null, null, null, null, null, null, null, null, null, null, null, null, 2097146));
    }

    public void reportSearchButton(UiEventPlace screen) {
        if (this.sink != null) {
            this.sink.trackUiEvent(UiStatisticsEvent.SearchButtonPressed, new UiEventParams(null, null, screen, null, null, null, null, null, null, null, null, null, null, null, null, null, 2097146));
        }
    }

    public void reportSettingsSelected(String titleId) {
        this.fallbackSink.trackUiEvent(UiStatisticsEvent.UiSelectSettings, new UiEventParams(titleId, null, UiEventPlace.PlayerAndInfoPanel, null, null, null, null, null, null, null, null, null, null, null, null, null, 2097146));
    }

    public void reportSimilarMovies(String titleId, UiEventPlace screen) {
        if (this.sink != null) {
            this.sink.trackUiEvent(UiStatisticsEvent.SimilarMoviesFeed, new UiEventParams(titleId, null, screen, null, null, null, null, null, null, null, null, null, null, null, null, null, 2097146));
        }
    }

    public void reportSkipButtonShown(String contentId, String titleId) {
        UiStatisticsEvent event = UiStatisticsEvent.ContinueWatchButtonPressed;
        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair<>("titleId", AnalyticsValue.ofString(titleId));
        pairs[1] = new Pair<>("contentId", AnalyticsValue.ofString(contentId));
        this.fallbackSink.logEvent("UiSkipButtonShown", MapsKt.mapOf(pairs));
    }

    public void reportSubtitlesSelected(String titleId, SubtitleTrack track, SubtitleTrack previousTrack) {
        AnalyticsTracker sink = this.sink;
        // A null track means subtitles were turned off and sends SubtitlesDisableSelected instead.
        if (track != null) {
            if (sink != null) {
                String previousLanguage = previousTrack != null ? previousTrack.getLanguage() : null;
                String language = track.getLanguage();
                // A track without a language is reported as unknown_language, while a missing
                // previous language stays null.
                String selectedLanguage = language == null ? "unknown_language" : language;
                sink.trackUiEvent(UiStatisticsEvent.SubtitlesLanguageSelected, new UiEventParams(titleId, null, UiEventPlace.PlayerAndInfoPanel, null, null, null, null, selectedLanguage, previousLanguage, null, null, null, null, null, null, null, 2084858));
            }
        } else if (sink != null) {
            sink.trackUiEvent(UiStatisticsEvent.SubtitlesDisableSelected, new UiEventParams(titleId, null, UiEventPlace.PlayerAndInfoPanel, null, null, null, null, null, null, null, null, null, null, null, null, null, 2097146));
        }
    }

    /** A subtitle chosen on the film's settings sheet (the R8 UiEventHandler's case 22). */
    public void reportSubtitlesSelected(String titleId, MediaTrack track, MediaTrack previousTrack) {
        // Each MediaTrack is copied into a SubtitleTrack with its id, language and label, and null
        // tracks stay null, so turning subtitles off is still reported as disabled.
        reportSubtitlesSelected(titleId, track == null ? null : new SubtitleTrack(track.getId(), track.getLanguage(), track.getLabel()),
                previousTrack == null ? null : new SubtitleTrack(previousTrack.getId(), previousTrack.getLanguage(), previousTrack.getLabel()));
    }

    public void reportTimelineChanged(long fromPos, long toPos, String titleId, String quality) {
        if (this.sink != null) {
            // Both positions are boxed and passed in the last two value slots, after the title and
            // quality.
            this.sink.trackUiEvent(UiStatisticsEvent.TimelineChangedButtonPressed, new UiEventParams(titleId, quality, UiEventPlace.PlayerAndInfoPanel, null, null, null, null, null, null, null, null, null, null, null, Long.valueOf(fromPos), Long.valueOf(toPos), 524280));
        }
    }

    public void reportTimelinePause(String titleId, String quality) {
        if (this.sink != null) {
            this.sink.trackUiEvent(UiStatisticsEvent.TimelinePauseButtonPressed, new UiEventParams(titleId, quality, UiEventPlace.PlayerAndInfoPanel, null, null, null, null, null, null, null, null, null, null, null, null, null, 2097144));
        }
    }

    public void reportTimelinePlay(String titleId, String quality) {
        if (this.sink != null) {
            this.sink.trackUiEvent(UiStatisticsEvent.TimelinePlayButtonPressed, new UiEventParams(titleId, quality, UiEventPlace.PlayerAndInfoPanel, null, null, null, null, null, null, null, null, null, null, null, null, null, 2097144));
        }
    }

    public void reportTitleEvent(UiStatisticsEvent event, String contentId, String titleId) {
        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair<>("titleId", AnalyticsValue.ofString(titleId));
        pairs[1] = new Pair<>("contentId", AnalyticsValue.ofString(contentId));
        // The event's eventName becomes the logged name, with titleId and contentId as parameters.
        this.fallbackSink.logEvent(event.eventName, MapsKt.mapOf(pairs));
    }

    public void reportTrailerWatch(String titleId) {
        if (this.sink != null) {
            this.sink.trackUiEvent(UiStatisticsEvent.TrailerWatchButtonPressed, new UiEventParams(titleId, null, UiEventPlace.ContentCard, null, null, null, null, null, null, null, null, null, null, null, null, null, 2097146));
        }
    }

    public void reportWatchSegmentPressed(StreamTimestamp type, String titleId) {
        UiStatisticsEvent event;
        // Intro, recap and credits each map to their own event; any other subtype, or null since
        // instanceof fails on it, throws NoWhenBranchMatchedException.
        if (type instanceof StreamTimestamp.Intro) {
            event = UiStatisticsEvent.UiWatchIntroButtonPressed;
        } else if (type instanceof StreamTimestamp.Recap) {
            event = UiStatisticsEvent.UiWatchRecapButtonPressed;
        } else {
            if (!(type instanceof StreamTimestamp.Credits)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            event = UiStatisticsEvent.UiWatchCreditsButtonPressed;
        }
        this.fallbackSink.trackUiEvent(event, new UiEventParams(titleId, null, UiEventPlace.PlayerAndInfoPanel, null, null, null, null, null, null, null, null, null, null, null, null, null, 2097146));
    }

    public void reportWatchSkipPressed(String titleId) {
        this.fallbackSink.trackUiEvent(UiStatisticsEvent.UiWatchSkipButtonPressed, new UiEventParams(titleId, null, UiEventPlace.PlayerAndInfoPanel, null, null, null, null, null, null, null, null, null, null, null, null, null, 2097146));
    }

    // The first error is reported with its playback phase, later ones with a running count.
    public void reportWatchError(String titleId, String contentId, String code, String description, long position, BlockReason err, String errorId) {
        // The same event is passed through with(...), given the phase on the first error and the
        // count on later ones.
        VodWatchErrorEvent event = new VodWatchErrorEvent(titleId, contentId, position, code, description, err, this.viewId, errorId, null, null);
        ErrorState state = this.errorState;
        if (state instanceof IdleState) {
            if (this.sink != null) {
                // The phase depends only on the playbackStarted flag the idle state was created
                // with.
                ErrorPhase phase = ((IdleState) state).playbackStarted ? ErrorPhase.DuringPlayback : ErrorPhase.BeforePlayback;
                this.sink.logEvent("ErrorWatchStoppedFirst", WatchErrorMaps.toMap(event.with(phase, null)));
            }
            // The state moves to a count of 1 even when sink is null, so the next error is logged
            // as a repeat.
            this.errorState = new ErrorRetryState(1, ((IdleState) state).playbackStarted);
            return;
        }
        if (state instanceof ErrorRetryState) {
            if (this.sink != null) {
                // The count logged is the one before this error: the second error logs 1 and
                // leaves the state at 2.
                this.sink.logEvent("ErrorWatchStoppedNext", WatchErrorMaps.toMap(event.with(null, ((ErrorRetryState) state).errorCount)));
            }
            ErrorRetryState repeated = (ErrorRetryState) state;
            this.errorState = new ErrorRetryState(repeated.errorCount + 1, repeated.playbackStarted);
            return;
        }
        // Any other ErrorState subtype is rejected here.
        throw new kotlin.NoWhenBranchMatchedException();
    }

    // Reports watching progress at most once per 30 units of player position.
    public void reportWatchingProgress(long position, String titleId, String contentId) {
        long prevPosition = this.lastReportedPosition;
        // The first call only sets the baseline, so nothing is reported for it.
        if (prevPosition == -1L) {
            this.lastReportedPosition = position;
            prevPosition = position;
        }
        // Example: with baseline 100, a call at 129 sends nothing and one at 130 reports and moves
        // the baseline to 130; a backward seek gives a negative difference and waits until the
        // position passes the old baseline plus 30.
        if (position - prevPosition >= 30L) {
            if (this.sink != null) {
                Pair[] pairs = new Pair[4];
                pairs[0] = new Pair<>("titleId", AnalyticsValue.ofString(titleId));
                pairs[1] = new Pair<>("contentId", AnalyticsValue.ofString(contentId));
                pairs[2] = new Pair<>("playerPosition", AnalyticsValue.ofLong(position));
                pairs[3] = new Pair<>("viewId", AnalyticsValue.ofString(this.viewId));
                this.sink.logEvent("VodWatchingCount", MapsKt.mapOf(pairs));
            }
            // The baseline moves even when sink is null, keeping the 30-unit spacing.
            this.lastReportedPosition = position;
        }
    }

    public void startWatching(String contentId, boolean playing, boolean buffering) {
        // Only steady playback counts: a paused or buffering player leaves everything unchanged.
        if (!playing || buffering) return;
        // contentId is replaced on every playing call, even mid-session, so ContentWatched carries
        // the latest id with the first start time; a null contentId throws on the next line.
        this.contentId = contentId;
        if (contentId.length() > 0 && !this.watchTracking) {
            // Milliseconds divided by 1000 give whole seconds; the time is set only when a session
            // opens, not on each call.
            this.startWatchTime = System.currentTimeMillis() / 1000L;
            this.watchTracking = true;
        }
    }

    public void reportAppCollapsed() {
        if (this.sink != null) {
            // Logged with an empty parameter map.
            this.sink.logEvent("AppCollapsed", MapsKt.emptyMap());
        }
    }

    public void reportInfoPanelShown(String titleId) {
        if (this.sink != null) {
            StatisticsScreen screen = StatisticsScreen.MainScreen;
            LinkedHashMap map = new LinkedHashMap();
            // titleId is added unconditionally, unlike reportContentCardScreen.
            map.put("titleId", AnalyticsValue.ofString(titleId));
            this.sink.logEvent("UiInfoPanelScreenShown", map);
        }
    }
}
