/*
 * Adds ordering selection and a filters flag to offset-paged feeds. The feed type decides once, at
 * construction, whether ordering starts from the holder's selection and whether filters are
 * enabled. selectOrdering writes the choice into the holder's ordering parameter items and into
 * orderingData. Subclasses read the current choice through buildOrderingParams or the holder's
 * full query through getFilterParameters.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import feedtype.EntityFeedType as FeedType
import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration
import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterHolder
import com.zenrorio.phoenix.ui.screen.filters.FiltersParameterItem
import mds.MdsInteractor

abstract class FilterFeedViewModel(
    private val filtersParametersHolder: FiltersParameterHolder,
    feedData: FeedData,
    mdsInteractor: MdsInteractor
) : BaseOffsetFeedViewModel(mdsInteractor) {

    companion object {
        private const val ORDERING_KEY = "ordering"
    }

    /**
     * This must stay above orderingMutableData: property initializers run in declaration order, so
     * if it were moved below, currentOrderingConfiguration would read it as false during
     * construction.
     */
    private val disableOrdering = when (feedData.feedType) {
        FeedType.DEFAULT,
        FeedType.SERIAL_WITHOUT_SEASON -> true
        else -> false
    }

    /**
     * True only for DEFAULT, SERIAL_WITHOUT_SEASON and FILTER_RESULT; this class does not read it
     * itself.
     */
    val filtersEnabled: Boolean

    init {
        filtersEnabled = when (feedData.feedType) {
            FeedType.DEFAULT,
            FeedType.SERIAL_WITHOUT_SEASON,
            FeedType.FILTER_RESULT -> true
            else -> false
        }
    }

    private fun currentOrderingConfiguration() =
        if (!disableOrdering) filtersParametersHolder.getSelectedOrdering() else null

    /**
     * Starts as null for DEFAULT and SERIAL_WITHOUT_SEASON feeds and as the holder's selected
     * ordering otherwise. disableOrdering affects only this starting value.
     */
    private val orderingMutableData = MutableLiveData(currentOrderingConfiguration())

    val orderingData: LiveData<OrderingConfiguration?>
        get() = orderingMutableData

    /**
     * Only OrderingParameter items get the new chosenValue; every other parameter is returned
     * unchanged.
     */
    private fun updateOrdering(orderingValue: OrderingConfiguration?) {
        filtersParametersHolder.updateParameters { filter ->
            when (filter) {
                is FiltersParameterItem.OrderingParameter ->
                    filter.copy(chosenValue = orderingValue)

                else -> filter
            }
        }
    }

    protected fun getFilterParameters() = filtersParametersHolder.buildQueryParams()

    /**
     * Reads the LiveData value, not the holder. An ordering whose value is "v" gives
     * mapOf("ordering" to "v"); null gives an empty map, so no ordering key is sent.
     */
    protected fun buildOrderingParams(): Map<String, String> =
        orderingMutableData.value?.let {
            mapOf(ORDERING_KEY to it.value)
        } ?: emptyMap()

    /**
     * The holder is updated before the LiveData, so observers of orderingData see a holder that
     * already has the new ordering. Null clears the ordering in both places.
     */
    fun selectOrdering(value: OrderingConfiguration?) {
        updateOrdering(value)
        orderingMutableData.value = value
    }
}
