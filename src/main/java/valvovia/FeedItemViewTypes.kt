package valvovia

import feedtype.EntityFeedType

/**
 * The card look of the category rows by feed type; a feed type it leaves out is drawn with the
 * row's own card ([FeedItemViewType.VERTICAL]).
 */
class FeedItemViewTypes(private val flags: Map<EntityFeedType, FeedItemViewType> = emptyMap()) {
    fun provideFlags(): Map<EntityFeedType, FeedItemViewType> = flags
}
