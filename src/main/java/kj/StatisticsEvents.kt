/*
 * Defines the TV statistics events as data classes; each one builds its attribute map on every
 * read of values. Seven of the eleven events start from the shared session attributes and add
 * their own ids. The other four list their keys directly. The extension properties give the
 * channel, triplet and programme ids in the form these maps carry.
 */
package kj

import com.zenrorio.phoenix.core.model.EpgEvent
import com.zenrorio.phoenix.core.model.api.channels.Channel
import com.zenrorio.phoenix.core.model.api.feeds.data.MdsSnt
import java.time.Duration
import valvovia.BlockReason
import valvovia.Place

/** The channel's id as the TV statistics send it. */
val Channel.channelKey: String get() = id

/** The channel's DVB triplet. */
val Channel.mdsSnt: MdsSnt? get() = mdsInfo

/** The triplet as one id (as ChannelSnt.sntId gives it). */
val MdsSnt.key: String get() = toString()

/** The programme's id as the TV statistics send it (empty when it has none). */
val EpgEvent.epgId: String get() = id.orEmpty()

/**
 * The TV statistics events of TvStreamingMonitoringViewModel, sent by [OttStatisticsManager]:
 * [values] are the event's attributes, null ones are not sent.
 */
object StatisticsEvents {
    sealed class Event {
        /**
         * Each event turns a Duration into milliseconds, a Channel into its id and an enum into
         * its name before the value lands here; otherwise send would fall back to toString.
         */
        abstract val values: Map<String, Any?>
    }

    // Builds the six shared session keys. The buffering duration goes out in whole milliseconds,
    // so 1.5 s gives 1500, and a null argument leaves a null value.
    private fun session(subscriberId: Int?, isSubscribed: Boolean?, isOnline: Boolean?, sessionTime: Long?,
        bufferingDuration: Duration?, bufferingCount: Int?) = mapOf("subscriberId" to subscriberId,
        "isSubscribed" to isSubscribed, "isOnline" to isOnline, "sessionTime" to sessionTime,
        "bufferingDuration" to bufferingDuration?.toMillis(), "bufferingCount" to bufferingCount)

    data class ChannelSelectedEvent(
        val subscriberId: Int?, val isSubscribed: Boolean?, val isOnline: Boolean?, val sessionDuration: Long?,
        val bufferingTotalDurationSinceLastView: Duration, val bufferingTotalCountSinceLastView: Int, val channel: Channel,
    ) : Event() {
        // The plus on a pair adds one entry to the session map; a session key of the same name
        // would be replaced.
        override val values get() = session(subscriberId, isSubscribed, isOnline, sessionDuration,
            bufferingTotalDurationSinceLastView, bufferingTotalCountSinceLastView) + ("channelId" to channel.channelKey)
    }

    data class ChannelScreenEvent(
        val subscriberId: Int?, val isSubscribed: Boolean?, val sessionDuration: Long?, val isOnline: Boolean?,
        val bufferingTotalDurationSinceLastView: Duration, val bufferingTotalCountSinceLastView: Int, val channel: Channel,
    ) : Event() {
        /**
         * Here sessionDuration comes before isOnline in the constructor, unlike
         * ChannelSelectedEvent, but it fills the same slot of session, so the sent keys match.
         */
        override val values get() = session(subscriberId, isSubscribed, isOnline, sessionDuration,
            bufferingTotalDurationSinceLastView, bufferingTotalCountSinceLastView) + ("channelId" to channel.channelKey)
    }

    data class ErrorEvent(
        val channelId: String, val showId: String?, val subscriberId: Int?, val isSubscribed: Boolean?,
        val isOnline: Boolean?, val sessionDuration: Long?, val bufferingTimeSinceLastEvent: Duration,
        val bufferingCountSinceLastEvent: Int, val snt: String?, val errorCode: Int?, val errorSubcode: String?,
        val errorType: BlockReason,
    ) : Event() {
        /**
         * errorSubcode goes out as errorText and snt as sntId. errorType sends the enum constant's
         * name, so renaming a BlockReason constant changes the sent text.
         */
        override val values get() = session(subscriberId, isSubscribed, isOnline, sessionDuration,
            bufferingTimeSinceLastEvent, bufferingCountSinceLastEvent) + mapOf("channelId" to channelId,
            "showId" to showId, "sntId" to snt, "errorCode" to errorCode, "errorText" to errorSubcode,
            "errorType" to errorType.name)
    }

    data class PlaybackStartEvent(
        val assetId: String?, val subscriberId: Int, val isSubscribed: Boolean?, val sessionTime: Long,
        val isOnline: Boolean?, val bufferingDurationSinceLastEvent: Duration, val bufferingCountSinceLastEvent: Int,
        val timeToFirstFrame: Duration, val live: Int, val newChannel: Channel,
    ) : Event() {
        /**
         * assetId goes out as showId and timeToFirstFrame as firstBufferingTime in milliseconds.
         * subscriberId and sessionTime are non-null here, so those two keys always reach the
         * tracker.
         */
        override val values get() = session(subscriberId, isSubscribed, isOnline, sessionTime,
            bufferingDurationSinceLastEvent, bufferingCountSinceLastEvent) + mapOf("showId" to assetId,
            "firstBufferingTime" to timeToFirstFrame.toMillis(), "live" to live, "channelId" to newChannel.channelKey)
    }

    data class SearchQueryEvent(val contentId: String?, val showId: String?) : Event() {
        /**
         * No session keys here; with both ids null, every value is dropped and the event is sent
         * with no attributes.
         */
        override val values get() = mapOf("contentId" to contentId, "showId" to showId)
    }

    data class FeedOpenEvent(
        val subscriberId: Int?, val isSubscribed: Boolean?, val sessionTime: Long?, val isOnline: Boolean?,
        val bufferingTotalDurationSinceLastView: Duration, val bufferingTotalCountSinceLastView: Int, val channel: Channel,
    ) : Event() {
        override val values get() = session(subscriberId, isSubscribed, isOnline, sessionTime,
            bufferingTotalDurationSinceLastView, bufferingTotalCountSinceLastView) + ("channelId" to channel.channelKey)
    }

    data class FeedEvent(
        val channelId: String, val assetId: String?, val snt: String?, val feedIndex: Int, val sourceName: String?,
    ) : Event() {
        /**
         * feedIndex goes out as feedPosition and assetId as showId.
         */
        override val values get() = mapOf("channelId" to channelId, "showId" to assetId, "sntId" to snt,
            "feedPosition" to feedIndex, "sourceName" to sourceName)
    }

    data class PlaybackEvent(
        val channelId: String, val showId: String?, val subscriberId: Int? = null, val isSubscribed: Boolean? = null,
        val isOnline: Boolean? = null, val sessionTime: Long? = null, val bufferingTimeSinceLastEvent: Duration? = null,
        val bufferingCountSinceLastEvent: Int? = null, val playbackStartTimeSeconds: Long,
        val playbackEndTimeSeconds: Long, val playbackPositionSeconds: Long,
    ) : Event() {
        /**
         * The three times are sent as given under startTime, endTime and playerPosition. The
         * session fields default to null, so an event built from ids and times alone sends only
         * those keys.
         */
        override val values get() = session(subscriberId, isSubscribed, isOnline, sessionTime,
            bufferingTimeSinceLastEvent, bufferingCountSinceLastEvent) + mapOf("channelId" to channelId,
            "showId" to showId, "startTime" to playbackStartTimeSeconds, "endTime" to playbackEndTimeSeconds,
            "playerPosition" to playbackPositionSeconds)
    }

    data class ChannelEvent(
        val channelId: String, val showId: String?, val subscriberId: Int? = null, val isSubscribed: Boolean? = null,
        val isOnline: Boolean? = null, val sessionTime: Long? = null, val bufferingTimeSinceLastEvent: Duration? = null,
        val bufferingCountSinceLastEvent: Int? = null, val snt: String?,
    ) : Event() {
        /**
         * Like PlaybackEvent without the times: the ids plus snt as sntId, with session keys only
         * where they are given.
         */
        override val values get() = session(subscriberId, isSubscribed, isOnline, sessionTime,
            bufferingTimeSinceLastEvent, bufferingCountSinceLastEvent) + mapOf("channelId" to channelId,
            "showId" to showId, "sntId" to snt)
    }

    data class ViewEvent(
        val channel: Channel? = null, val assetId: String? = null, val streamingQuality: Int? = null,
        val isFullScreen: Boolean? = null, val isSubtitlesEnabled: Boolean? = null,
        val currentFrameTimestamp: Long? = null, val bufferingTotalDurationSinceLastView: Duration? = null,
        val place: Place, val bufferingTotalCountSinceLastView: Int? = null, val sourceName: String? = null,
        val timeToFirstFrame: Duration? = null, val currentSubtitlesLanguage: String? = null,
    ) : Event() {
        /**
         * Does not use the session helper: it writes its own bufferingDuration and bufferingCount
         * keys and sends place.code under source. Every field but place is nullable.
         */
        override val values get() = mapOf("channelId" to channel?.channelKey, "showId" to assetId,
            "bitrate" to streamingQuality, "isFullscreenMode" to isFullScreen, "isSubtitleMode" to isSubtitlesEnabled,
            "streamTimestamp" to currentFrameTimestamp,
            "bufferingDuration" to bufferingTotalDurationSinceLastView?.toMillis(), "source" to place.code,
            "bufferingCount" to bufferingTotalCountSinceLastView, "sourceName" to sourceName,
            "firstBufferingTime" to timeToFirstFrame?.toMillis(), "subtitlesLanguage" to currentSubtitlesLanguage)
    }

    /** The older programme card started a programme: its id, channel and airing (seconds). */
    data class EventStart(
        val eventId: String, val channelId: String, val channel: valvovia.TvChannel, val startTime: Long,
        val endTime: Long, val name: String?,
    ) : Event() {
        /**
         * channelName is read from the TvChannel, apart from the channelId passed in; the times go
         * out unchanged.
         */
        override val values get() = mapOf("eventId" to eventId, "channelId" to channelId,
            "channelName" to channel.name, "startTime" to startTime, "endTime" to endTime, "name" to name)
    }
}
