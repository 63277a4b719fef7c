package valvovia

import android.net.Uri

/**
 * A row of the channel lists: the channel and what it shows now (the programme's name, its
 * "HH:mm – HH:mm" span and how far it has run, in percent); without a current programme
 * [isTracking] is false.
 */
data class ChannelItem(
    @JvmField val channel: TvChannel,
    @JvmField val eventName: String? = null,
    @JvmField val eventTime: String? = null,
    @JvmField val progress: Int = 0,
    @JvmField val isTracking: Boolean = false,
    /** Marked with the favourite icon in the lists. */
    @JvmField val isFavorite: Boolean = false,
) {
    @JvmField
    val channelId: String = channel.id

    /** The channel's logo and banner, as the rows load them. */
    @JvmField
    val iconBanner: Uri? = channel.iconUrl?.let(Uri::parse)

    @JvmField
    val channelBanner: Uri? = channel.bannerUrl?.let(Uri::parse)

    @JvmField
    val isNew: Boolean = channel.isNew
}
