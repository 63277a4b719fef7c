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
    fun onFeedItemClick(channel: TvChannel, programName: String?, position: Int, feedTitle: String?, feedType: FeedType) {
        val params = linkedMapOf<String, Value>(
            "channelId" to AnalyticsValue.ofString(channel.id),
            "sourcePosition" to AnalyticsValue.ofInt(position),
        )
        if (programName != null) params["programName"] = AnalyticsValue.ofString(programName)
        if (feedTitle != null) params["feedName"] = AnalyticsValue.ofString(feedTitle)
        analytics.logEvent(feedType.value, params)
    }

    fun trackChannelOpen(screen: ContentScreen, contentId: String) = analytics.trackContentClick(contentId, screen)

    /** A film or series card of the feed [feedTitle] was opened on [screen]. */
    fun trackContentOpen(contentId: String, screen: ContentScreen, feedTitle: String?) =
        analytics.trackEvent("ContentClick", sourceParams("content_id" to contentId, "screen" to screen.name, "feedName" to feedTitle))

    /** A section screen ([source]) opened a channel, a programme on it or a content item. */
    fun openChannel(channel: TvChannel, source: PlaybackSource, feedTitle: String?) =
        analytics.logEvent("ChannelOpened", sourceParams("channelId" to channel.id, "source" to source.name, "feedName" to feedTitle))

    fun openProgram(channel: TvChannel, programName: String?, source: PlaybackSource, feedTitle: String?) =
        analytics.logEvent("ProgramOpened", sourceParams("channelId" to channel.id, "programName" to programName, "source" to source.name, "feedName" to feedTitle))

    fun openContent(contentId: String, source: PlaybackSource) =
        analytics.logEvent("ContentOpened", sourceParams("content_id" to contentId, "source" to source.name))

    /** The programme card's action [action] on channel [contentId]. */
    fun handleDialogAction(action: String?, contentId: String) =
        analytics.logEvent("DialogAction", sourceParams("action" to action, "channelId" to contentId))

    /** Keeps a collection screen to one [setTitle] report a visit. */
    var isTitleSet = false

    /** A collection's screen was shown: the collection's [title] and its place [position] in its row. */
    fun setTitle(position: Int?, title: String?) =
        analytics.logEvent("UiCollectionContentsScreenShown", sourceParams("feedName" to title, "feedPosition" to position?.toString()))

    private fun sourceParams(vararg values: Pair<String, String?>): Map<String, Value> =
        values.mapNotNull { (key, value) -> value?.let { key to AnalyticsValue.ofString(it) } }.toMap(LinkedHashMap())
}

/** The section screen a channel, programme or content item was opened from. */
enum class PlaybackSource { KidsScreen, PromotionsScreen }
