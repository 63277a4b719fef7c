/*
 * Sends VOD analytics events under the tracker name vod. Each track method builds a map of
 * AnalyticsValue entries and passes it to sendEvent from the base class along with an event name.
 * UI and screen events take their names from the event object, while the two watch methods use
 * fixed names. No state is kept between calls; the reporter and log sink are handed to the base
 * class in the constructor.
 */
package valvovia;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.collections.MapsKt;

public final class VodAnalyticsTracker extends AnalyticsTracker {
    @Override
    public final String getName() {
        return "vod";
    }

    /**
     * Uses the UI event's name as the event name. Only the non-null optional fields of the
     * parameters are added, in a LinkedHashMap, so the keys keep the order written here.
     */
    public final void trackUiEvent(UiStatisticsEvent uiEvent, UiEventParams buttonPressedEvent3) {
        uiEvent.getClass();
        String eventName = uiEvent.name;
        Map linkedHashMap2 = new LinkedHashMap();
        String str = buttonPressedEvent3.metadataId;
        if (str != null) {
            // Note the key names: metadataId is sent as titleId.
            linkedHashMap2.put("titleId", AnalyticsValue.ofString(str));
        }
        String str2 = buttonPressedEvent3.contentId;
        if (str2 != null) {
            linkedHashMap2.put("contentId", AnalyticsValue.ofString(str2));
        }
        // Unlike the other entries, source is always added. It needs a non-null place on the
        // parameters.
        linkedHashMap2.put("source", AnalyticsValue.of(buttonPressedEvent3.place.value));
        String str3 = buttonPressedEvent3.action;
        if (str3 != null) {
            linkedHashMap2.put("action", AnalyticsValue.ofString(str3));
        }
        String str4 = buttonPressedEvent3.personId;
        if (str4 != null) {
            // personId is sent under the key personID, with a capital D.
            linkedHashMap2.put("personID", AnalyticsValue.ofString(str4));
        }
        String str5 = buttonPressedEvent3.personPostId;
        if (str5 != null) {
            // personPostId is sent under the key position.
            linkedHashMap2.put("position", AnalyticsValue.ofString(str5));
        }
        String str6 = buttonPressedEvent3.collectionName;
        if (str6 != null) {
            linkedHashMap2.put("collectionName", AnalyticsValue.ofString(str6));
        }
        String str7 = buttonPressedEvent3.subtitlesLanguage;
        if (str7 != null) {
            linkedHashMap2.put("subtitlesLanguage", AnalyticsValue.ofString(str7));
        }
        String str8 = buttonPressedEvent3.oldSubtitlesLanguage;
        if (str8 != null) {
            linkedHashMap2.put("oldSubtitlesLanguage", AnalyticsValue.ofString(str8));
        }
        String str9 = buttonPressedEvent3.sourceName;
        if (str9 != null) {
            linkedHashMap2.put("sourceName", AnalyticsValue.ofString(str9));
        }
        String str10 = buttonPressedEvent3.oldQuality;
        if (str10 != null) {
            linkedHashMap2.put("oldQuality", AnalyticsValue.ofString(str10));
        }
        String str11 = buttonPressedEvent3.quality;
        if (str11 != null) {
            linkedHashMap2.put("quality", AnalyticsValue.ofString(str11));
        }
        String str12 = buttonPressedEvent3.oldVoiceLanguage;
        if (str12 != null) {
            linkedHashMap2.put("oldVoiceLanguage", AnalyticsValue.ofString(str12));
        }
        String str13 = buttonPressedEvent3.voiceLanguage;
        if (str13 != null) {
            linkedHashMap2.put("voiceLanguage", AnalyticsValue.ofString(str13));
        }
        Number number = buttonPressedEvent3.timelineChangedFrom;
        if (number != null) {
            // Timeline values are converted with longValue, so a Double of 12.7 is sent as 12.
            linkedHashMap2.put("timelineChangedFrom", AnalyticsValue.ofLong(number.longValue()));
        }
        Number number2 = buttonPressedEvent3.timelineChangedTo;
        if (number2 != null) {
            linkedHashMap2.put("timelineChangedTo", AnalyticsValue.ofLong(number2.longValue()));
        }
        // The map may hold only source when every optional field is null.
        sendEvent(eventName, linkedHashMap2);
    }

    public final void trackScreenEvent(StatisticsScreen screenType3) {
        screenType3.getClass();
        String eventName = screenType3.name;
        // Screen events send their name with no parameters at all.
        Map emptyMap = MapsKt.emptyMap();
        emptyMap.getClass();
        sendEvent(eventName, emptyMap);
    }

    /**
     * Sends titleId, contentId, startMovieTime and viewId every time, with ofString applied to
     * each id as given, and adds nextEpisodeAutoplay only when it is present.
     */
    public final void trackWatchStarted(StartMovieAction startMovieAction) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("titleId", AnalyticsValue.ofString(startMovieAction.metadataId));
        linkedHashMap.put("contentId", AnalyticsValue.ofString(startMovieAction.contentId));
        linkedHashMap.put("startMovieTime", AnalyticsValue.ofLong(startMovieAction.startMovieTime));
        linkedHashMap.put("viewId", AnalyticsValue.ofString(startMovieAction.viewId));
        Integer num = startMovieAction.nextEpisodeAutoplay;
        if (num != null) {
            StringUtils.putInteger(num, linkedHashMap, "nextEpisodeAutoplay");
        }
        sendEvent("ContentWatchStarted", linkedHashMap);
    }

    /**
     * Builds the same map as trackWatchStarted; only the event name, ContentWatchRestarted, is
     * different.
     */
    public final void trackWatchRestarted(StartMovieAction startMovieAction) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("titleId", AnalyticsValue.ofString(startMovieAction.metadataId));
        linkedHashMap.put("contentId", AnalyticsValue.ofString(startMovieAction.contentId));
        linkedHashMap.put("startMovieTime", AnalyticsValue.ofLong(startMovieAction.startMovieTime));
        linkedHashMap.put("viewId", AnalyticsValue.ofString(startMovieAction.viewId));
        Integer num = startMovieAction.nextEpisodeAutoplay;
        if (num != null) {
            StringUtils.putInteger(num, linkedHashMap, "nextEpisodeAutoplay");
        }
        sendEvent("ContentWatchRestarted", linkedHashMap);
    }

    public VodAnalyticsTracker(EventReporter eventReporter, LogSink logSink) {
        super(eventReporter, logSink);
    }
}
