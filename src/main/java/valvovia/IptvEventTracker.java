/*
 * Analytics subclass for IPTV playback. trackPlaybackEvent turns a ButtonPressed snapshot into a
 * map of named AnalyticsValue parameters, adding only the fields that are present. It then passes
 * the map, with the event type's key as the event name, to sendEvent. The createEvent override
 * reads the streamTs parameter and then hands the name and params to the base class.
 */
package valvovia;

import com.google.protobuf.Value;

import java.time.Duration;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Reflection;
import tv.garritra.providence.events_proto.EventServerOuterClass;

/**
 * Analytics tracker reporting the service type "iptv"; builds playback events from
 * ButtonPressed fields.
 */
public final class IptvEventTracker extends Analytics {
    static {
        Reflection.getOrCreateKotlinClass(IptvEventTracker.class).getSimpleName();
    }

    @Override // valvovia.Analytics
    public final EventServerOuterClass.Event createEvent(String eventName, Map params) {
        // Null arguments fail here with NullPointerException.
        eventName.getClass();
        params.getClass();
        Value value = (Value) params.get("streamTs");
        if (value != null) {
            long streamTsSeconds = (long) value.getNumberValue();
            Duration.between(Instant.ofEpochSecond(streamTsSeconds), Instant.now()).getSeconds();
        }
        return super.createEvent(eventName, params);
    }

    @Override // valvovia.Analytics
    public final String getServiceType() {
        return "iptv";
    }

    public final void trackPlaybackEvent(IptvEventType eventType, ButtonPressed buttonPressedEvent) {
        eventType.getClass();
        String eventName = eventType.key;
        // Insertion-ordered map, so parameters reach sendEvent in the order they are added below.
        LinkedHashMap params = new LinkedHashMap();
        TvChannel channel = buttonPressedEvent.getChannel();
        // A missing channel leaves out both contentId and sntId; sntId also needs the channel's
        // snt object to be non-null.
        String contentId = channel != null ? channel.getContentId() : null;
        if (contentId != null) {
            params.put("contentId", AnalyticsValue.ofString(contentId));
        }
        String sntId = channel != null && channel.getSnt() != null ? channel.getSnt().getSntId() : null;
        if (sntId != null) {
            params.put("sntId", AnalyticsValue.ofString(sntId));
        }
        String showId = buttonPressedEvent.getShowId();
        if (showId != null) {
            params.put("showId", AnalyticsValue.ofString(showId));
        }
        Integer bitrate = buttonPressedEvent.getBitrate();
        if (bitrate != null) {
            ValueMaps.putInt(bitrate, params, "bitrate");
        }
        Boolean fullScreen = buttonPressedEvent.isFullscreenMode();
        if (fullScreen != null) {
            // Booleans are sent as integers, true as 1 and false as 0; fullscreen mode on gives
            // fullScreen=1.
            params.put("fullScreen", AnalyticsValue.ofInt(fullScreen.booleanValue() ? 1 : 0));
        }
        Boolean subtitleMode = buttonPressedEvent.isSubtitleMode();
        if (subtitleMode != null) {
            params.put("subtitleMode", AnalyticsValue.ofInt(subtitleMode.booleanValue() ? 1 : 0));
        }
        Duration firstBufferingTime = buttonPressedEvent.getFirstBufferingDuration();
        if (firstBufferingTime != null) {
            // Durations are sent as milliseconds, so a first buffering of 2.5 seconds gives 2500.
            params.put("firstBufferingTime", AnalyticsValue.ofLong(firstBufferingTime.toMillis()));
        }
        Number streamTs = buttonPressedEvent.getStreamTimestamp();
        if (streamTs != null) {
            params.put("streamTs", AnalyticsValue.ofLong(streamTs.longValue()));
        }
        Duration bufferingDuration = buttonPressedEvent.getBufferingDurationSinceLastEvent();
        if (bufferingDuration != null) {
            // Like firstBufferingTime, this value comes from toMillis.
            params.put("bufferingSec", AnalyticsValue.ofLong(bufferingDuration.toMillis()));
        }
        Integer bufferingCount = buttonPressedEvent.getBufferingCountSinceLastEvent();
        if (bufferingCount != null) {
            ValueMaps.putInt(bufferingCount, params, "bufferingCount");
        }
        String subtitlesLanguage = buttonPressedEvent.getSubtitlesLanguage();
        if (subtitlesLanguage != null) {
            params.put("subtitlesLanguage", AnalyticsValue.ofString(subtitlesLanguage));
        }
        // source is the one parameter added on every call. It is the integer code of the event's
        // place, so getPlace returning null would throw NullPointerException here.
        params.put("source", AnalyticsValue.ofInt(buttonPressedEvent.getPlace().code));
        String sourceName = buttonPressedEvent.getSourceName();
        if (sourceName != null) {
            params.put("sourceName", AnalyticsValue.ofString(sourceName));
        }
        sendEvent(eventName, params);
    }

    public IptvEventTracker(EventsRepository eventReporter, AnalyticsContext analyticsContext) {
        super(eventReporter, analyticsContext);
    }
}
