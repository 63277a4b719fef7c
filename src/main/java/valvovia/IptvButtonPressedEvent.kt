package valvovia

import java.time.Duration

/** The fields of one IPTV playback event; IptvEventTracker sends the non-null ones. */
class IptvButtonPressedEvent(
    @JvmField val contentId: String?,
    @JvmField val sntId: String?,
    @JvmField val showId: String?,
    @JvmField val bitrate: Int?,
    @JvmField val fullScreen: Boolean?,
    @JvmField val subtitleMode: Boolean?,
    @JvmField val firstBufferingTime: Duration?,
    @JvmField val streamTs: Long?,
    @JvmField val bufferingDuration: Duration?,
    @JvmField val bufferingCount: Int?,
    @JvmField val subtitlesLanguage: String?,
    @JvmField val source: Place,
    @JvmField val sourceName: String?,
)
