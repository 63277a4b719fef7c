package valvovia

import androidx.lifecycle.ViewModel

/** How a collection is opened from the collections' grid. */
enum class CollectionType { CollectionGrid }

/**
 * The collections grid's statistics (a default feed of collections): the grid's behaviour set up
 * once a view model ([behaviourInitialized] is its guard), and each collection opened from it.
 */
class CollectionsLadderPresenter(val analytics: AnalyticsTracker) : ViewModel() {
    var behaviourInitialized = false

    fun initializeBehaviour() = analytics.trackEvent("UiCollectionsGridOpened", emptyMap())

    fun showCollection(title: String?, type: CollectionType) = analytics.logEvent(
        "UiCollectionOpened", mapOf("feedName" to AnalyticsValue.ofString(title.orEmpty()), "from" to AnalyticsValue.ofString(type.name)),
    )
}
