package valvovia

import androidx.lifecycle.ViewModel
import com.google.protobuf.Value

/**
 * The home screen's statistics: the screen shown, and a card of a feed clicked, reported under
 * its feed's type (banner, Mds feed or history feed) with its place in the feed and the feed's
 * place and title.
 */
class HomeAnalyticsViewModel(val analytics: AnalyticsTracker) : ViewModel() {

    fun trackFeedItemClick(titleId: String, sourcePosition: Int, feedPosition: Int, feedName: String?, feedType: FeedType) {
        val params = linkedMapOf(
            "titleId" to AnalyticsValue.ofString(titleId),
            "sourcePosition" to AnalyticsValue.ofInt(sourcePosition),
            "feedPosition" to AnalyticsValue.ofInt(feedPosition),
        )
        if (feedName != null) params["feedName"] = AnalyticsValue.ofString(feedName)
        analytics.logEvent(feedType.value, params)
    }

    /** A channel (or a programme on it, [programName]) was clicked in a feed. */
    fun onFeedItemClick(channel: Channel3, programName: String?, position: Int, feedTitle: String?, feedType: FeedType) {
        val params = linkedMapOf<String, Value>(
            "channelId" to AnalyticsValue.ofString(channel.id),
            "sourcePosition" to AnalyticsValue.ofInt(position),
        )
        if (programName != null) params["programName"] = AnalyticsValue.ofString(programName)
        if (feedTitle != null) params["feedName"] = AnalyticsValue.ofString(feedTitle)
        analytics.logEvent(feedType.value, params)
    }

    fun trackChannelOpen(screen: ContentScreen, contentId: String) = analytics.trackContentClick(contentId, screen)
}
