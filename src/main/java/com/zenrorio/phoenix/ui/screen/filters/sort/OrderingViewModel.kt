/*
 * Builds the list of sort options for the filter screen and marks the current one as selected. It
 * reads the ordering configuration once, from the cache or by loading it, and publishes loading,
 * data or an error through LiveData.
 */
package com.zenrorio.phoenix.ui.screen.filters.sort

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import valvovia.ConfigurationSource as FiltersInteractor
import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration
import com.zenrorio.util.architecture.BaseViewModel
import kotlinx.coroutines.launch
import of.OrderingItem
import common.Result
import common.resourceError as error
import common.resourceOf as fromNullable
import common.resourceLoading as loading

class OrderingViewModel(
    private val currentChoice: OrderingConfiguration?,
    private val filtersInteractor: FiltersInteractor,
) : BaseViewModel() {
    /**
     * Stays in loading until the coroutine started in init writes a result.
     */
    private val orderingState = MutableLiveData<Result<List<OrderingItem>>>(loading())

    object OrderingConfigLoadError : Throwable()

    /**
     * With a current choice, only an equal configuration is selected; with none, the entry whose
     * value is "default" is selected.
     */
    private fun isCurrentChoice(orderingConfiguration: OrderingConfiguration) =
        currentChoice
            ?.run { orderingConfiguration == this }
            ?: (orderingConfiguration.value == "default")

    init {
        viewModelScope.launch {
            loadOrderingParameters()
        }
    }

    private suspend fun loadOrderingParameters() {
        // The cache is read first, so a network load happens only when nothing is cached.
        val config = filtersInteractor.cachedConfiguration ?: filtersInteractor.loadConfiguration()
        orderingState.value =
            config?.orderings
                ?.map {
                    OrderingItem(
                        orderingConfig = it,
                        isSelected = isCurrentChoice(it),
                    )
                }
                ?.let { fromNullable(it) ?: error(OrderingConfigLoadError) }
                ?: error(OrderingConfigLoadError)
    }

    fun getOrderingState(): LiveData<Result<List<OrderingItem>>> = orderingState

    companion object
}
