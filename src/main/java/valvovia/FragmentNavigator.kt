/*
 * Turns a tapped row item or a feed into the screen it opens. Each screen is started from the host
 * fragment with that fragment's activityLauncher.
 */
package valvovia

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.FeedActivity
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity
import feed.Feed
import feedtype.EntityFeedType

/** Opens from a section's rows: a card's details (series or film, or a genre's screen) and a row's full list. */
class FragmentNavigator(private val fragment: BaseLoadingFragment) {
    fun navigateToVodDetails(item: Any?) {
        // Anything that is not an Entity, null included, is ignored.
        val entity = item as? Entity ?: return
        // Genres open their own screen through AppHelper with the GENRE feed type, and with an
        // empty title when theirs is null. Only other entities reach the next step, where a
        // HomePageSerial opens series details and any other entity opens film details.
        if (item is Entity.Genre) return AppHelper.openGenreScreen(fragment.requireContext(), item.id, EntityFeedType.GENRE, item.title.orEmpty())
        if (item is HomePageSerial) SeriesDetailActivity.start(fragment, entity, fragment.activityLauncher)
        else VodDetailsActivity.start(fragment, entity, fragment.activityLauncher)
    }

    /**
     * The feed's id, title, type and position are copied into FeedData for FeedActivity.
     */
    fun navigateToFilteredItems(feed: Feed) =
        FeedActivity.start(fragment, FeedData(feed.id, feed.title, feed.type, feed.position), fragment.activityLauncher)
}
