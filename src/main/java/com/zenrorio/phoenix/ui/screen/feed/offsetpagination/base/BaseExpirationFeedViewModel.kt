/*
 * Adds expiry handling to the offset feed. Counter events carrying EXPIRE_ITEMS_CHECK_COUNTER_TAG
 * set expiredEvent, and removeExpiredItems drops items whose expireTime has passed and republishes
 * the list. It also recomputes totalCount after each pagination update and cancels the counter by
 * that tag in onCleared.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base

import feedmodel.SimilarFilmsResult
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import mds.MdsInteractor
import counters.CounterUpdateManager
import common.Resource
import common.SingleLiveEvent

abstract class BaseExpirationFeedViewModel(
    mdsInteractor: MdsInteractor,
    private val counterUpdateManager: CounterUpdateManager
) : BaseOffsetFeedViewModel(mdsInteractor) {

    companion object {
        private const val EXPIRE_ITEMS_CHECK_COUNTER_TAG = "expireItemsCheckCounterTag"
    }

    val expiredEvent = SingleLiveEvent<Boolean>()

    init {
        counterUpdateManager.register(Entity.ExpiringItem.expireCheckCounter())

        val counterUpdateEventObserver = counterUpdateManager.events()
            .filter { it.tag == EXPIRE_ITEMS_CHECK_COUNTER_TAG }

        counterUpdateEventObserver.subscribeObservable({ expiredEvent.value = true })
    }

    private fun updateTotalCount(actualPageSize: Int, mdsCount: Int) {
        // Runs after super has advanced loadedOffset. With mdsCount 100, lastPageSize 20,
        // loadedOffset 20 and 18 items, 80 is not under 20, so totalCount = 100 - (20 - 18) = 98.
        // With mdsCount 30, 10 is under 20, so the first branch gives totalCount = 30 - (30 - 18)
        // = 18.
        totalCount = if (mdsCount - loadedOffset < lastPageSize) {
            mdsCount - (mdsCount - actualPageSize)
        } else {
            mdsCount - (loadedOffset - actualPageSize)
        }
    }

    override fun updatePagination(listModel: SimilarFilmsResult) {
        super.updatePagination(listModel)
        val actualPageSize = listModel.items.size
        val mdsCount = listModel.pagination?.count ?: 0
        updateTotalCount(actualPageSize, mdsCount)
    }

    /**
     * Changes the caller's list in place and lowers totalCount by the number removed; nothing is
     * published when no item has expired.
     */
    fun removeExpiredItems(loadedList: MutableList<Entity>) {
        val expiredItems = loadedList.filter {
            val expireTime = (it as? Entity.ExpiringItem)?.expireTime
            expireTime != null && expireTime <= System.currentTimeMillis()
        }
        if (expiredItems.isNotEmpty()) {
            loadedList.removeAll(expiredItems)
            totalCount -= expiredItems.size
            feedLiveData.value = Resource.success(buildListModel(loadedList))
        }
    }

    override fun onCleared() {
        super.onCleared()
        counterUpdateManager.cancel(EXPIRE_ITEMS_CHECK_COUNTER_TAG)
    }
}
