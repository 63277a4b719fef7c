/*
 * Describes a button press as an event, together with the playback state at that moment. Every
 * field except place is optional and defaults to null, so callers fill in only what they know.
 */
package valvovia

import java.time.Duration

data class ButtonPressed(
    val channel: TvChannel?,
    val showId: String?,
    val bitrate: Int? = null,
    val isFullscreenMode: Boolean? = null,
    val isSubtitleMode: Boolean? = null,
    val streamTimestamp: Long? = null,
    val bufferingDurationSinceLastEvent: Duration? = null,
    val bufferingCountSinceLastEvent: Int? = null,
    val place: Place,
    val subtitlesLanguage: String? = null,
    val sourceName: String? = null,
    val firstBufferingDuration: Duration? = null,
) : BaseEvent() {

    /**
     * Both are taken from channel when the event is built, and both are null when channel is null.
     */
    val channelName: String? = channel?.name
    val channelId: String? = channel?.id

}
