/*
 * Turns user actions on collection screens into analytics calls on the StatisticsManager: events
 * for presses and back navigation, and screens for opened views. Both click handlers go through
 * runOnce, which uses the busy flag from BaseViewModel. While busy stays set, the
 * collection-content screen or the collections-feed screen is reported at most once. The track and
 * open methods send every time they are called.
 */
package com.zenrorio.phoenix.viewmodel.monitoring

import com.zenrorio.util.architecture.BaseViewModel
import statistics.EventName
import statistics.OverlayComponent
import statistics.ResultExtractor
import statistics.StatisticsManager
import valvovia.ClickedItem
import valvovia.FeedType

class CollectionMonitoringViewModel(
    private val statisticsManager: StatisticsManager
) : BaseViewModel() {

    // Invokes the action only while the busy flag is unset, then sets it.
    private fun runOnce(logAction: () -> Unit) {
        // The action runs before busy is set, so if it throws, busy stays false and a later call
        // tries again.
        if (!busy) {
            logAction()
            busy = true
        }
    }

    fun trackBackButtonPressed(place: ResultExtractor.Event.Place) {
        statisticsManager.sendEvent(
            eventName = EventName.BACK_BUTTON_PRESSED,
            event = ResultExtractor.Event(place = place)
        )
    }

    fun onCollectionClicked(collectionName: String?, collectionPosition: Int?) {
        // This shares one busy flag with onCollectionsFeedClicked, so once either has run, both
        // skip until busy is cleared. busy is set here even when the name or position is null and
        // nothing is sent.
        runOnce {
            trackCollectionContentScreen(
                collectionName = collectionName,
                collectionPosition = collectionPosition
            )
        }
    }

    fun trackCollectionContentScreen(collectionName: String?, collectionPosition: Int?) {
        // A screen is sent only when both values are non-null. For example, name "Kids" with a
        // null position sends nothing.
        collectionName?.let {
            collectionPosition?.let {
                statisticsManager.sendScreen(
                    OverlayComponent.COLLECTION_CONTENT_SCREEN,
                    ResultExtractor.CollectionContent(name = collectionName, position = collectionPosition)
                )
            }
        }
    }

    /**
     * The optional fields default to null. The banner path leaves the feed fields null, and the
     * feed path leaves position null. bannerPosition is stored in the event's position field.
     */
    fun trackCollectionPressed(
        collectionName: String,
        place: ResultExtractor.Event.Place,
        bannerPosition: Int? = null,
        feedName: String? = null,
        feedPosition: Int? = null
    ) {
        statisticsManager.sendEvent(
            EventName.COLLECTION_PRESSED,
            ResultExtractor.Event(
                place = place,
                collectionName = collectionName,
                position = bannerPosition,
                feedName = feedName,
                feedPosition = feedPosition
            )
        )
    }

    fun onItemClicked(clickedItem: ClickedItem) {
        // The item position becomes bannerPosition for the banner feed but feedPosition for the
        // Mds feed. A null item title is sent as an empty string, and every other feed type sends
        // nothing.
        when(clickedItem.feedType){
            FeedType.HomePageBannerFeed ->
                trackCollectionPressed(
                    collectionName = clickedItem.item.title.orEmpty(),
                    bannerPosition = clickedItem.item.position,
                    place = ResultExtractor.Event.Place.BANNER
                )
            FeedType.HomePageMdsFeed ->
                trackCollectionPressed(
                    collectionName = clickedItem.item.title.orEmpty(),
                    feedName = clickedItem.feed?.title,
                    feedPosition = clickedItem.item.position,
                    place = ResultExtractor.Event.Place.COLLECTION_FEED
                )
            else -> {}
        }
    }

    fun openCollectionsCategories() {
        statisticsManager.sendScreen(OverlayComponent.COLLECTIONS_CATEGORIES_SCREEN)
    }

    fun onCollectionsFeedClicked() {
        runOnce {
            openCollectionsFeed()
        }
    }

    /**
     * This has no guard, so a direct call sends the screen every time, unlike
     * onCollectionsFeedClicked.
     */
    fun openCollectionsFeed() {
        statisticsManager.sendScreen(OverlayComponent.COLLECTIONS_FEED_SCREEN)
    }

    fun trackMoreButtonPressed(feedName: String) {
        statisticsManager.sendEvent(
            EventName.MORE_BUTTON_PRESSED,
            ResultExtractor.Event(place = ResultExtractor.Event.Place.COLLECTION_FEED, feedName = feedName)
        )
    }

}
