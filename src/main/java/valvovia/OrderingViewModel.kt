/*
 * Loads the ordering configurations when created and posts them to state as a success, each item
 * flagged as selected or not. If nothing could be loaded, it posts an error instead. Until then,
 * state holds loading.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.filter.OrderingConfiguration
import java.util.Objects

class OrderingViewModel(
    val configuration: OrderingConfiguration?,
    val source: OrderingSource,
) : BaseViewModel() {
    val state: MainThreadLiveData = MainThreadLiveData(UiStates.loading())

    init {
        viewModelScope.launch { loadConfigurations() }
    }

    suspend fun loadConfigurations() {
        // A cached result is used first, and load() runs only when the source has none. A null
        // result leads to the error state.
        val result = source.cached ?: source.load()
        Objects.toString(result)
        val newState = if (result != null) {
            val items = result.items as Iterable<OrderingConfiguration>

            // Without a current configuration the "default" one is marked as selected.
            val list = items.map { subtitleOrdering ->
                OrderingItem(
                    subtitleOrdering,
                    if (configuration != null) subtitleOrdering == configuration else subtitleOrdering.id == "default"
                )
            }

            UiStates.success(list)
        } else {
            UiStates.error(LoadError(4))
        }
        state.post(newState)
    }

    companion object {
        private val TAG = OrderingViewModel::class.simpleName
    }
}
