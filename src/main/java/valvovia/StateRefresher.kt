/*
 * View model that loads state into a main-thread LiveData, starting at construction. refresh puts
 * the initial state back, cancels any running job and launches a new SuspendTask in
 * viewModelScope. refreshIfNeeded reloads only while the value is an uncompleted ContentHolder.
 * mapEntries pairs each SubscriptionDetails with the entries loaded for its offers, keeping their
 * order.
 */
package valvovia

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class StateRefresher(
    private val subscriptionService: ContentSource2,
    private val subscriptionErrorHandler: ErrorMapper,
    private val entryMapper: AppSettings
) : BaseViewModel() {
    private val stateFlow = MainThreadLiveData(StateFactory2.initial())
    private var callback: Job? = null
    private var refreshJob: Job? = null

    init {
        refresh()
    }

    fun refresh() {
        stateFlow.setValue(StateFactory2.initial())
        refreshJob?.cancel(null)
        refreshJob = viewModelScope.launch(block = SuspendTask(this, null, 22))
    }

    fun refreshIfNeeded() {
        // A null value or a completed one leaves the state as it is.
        val state = stateFlow.getValue() as ContentHolder?
        if (state != null && !state.completed) {
            refresh()
        }
    }

    suspend fun mapEntries(source: List<SubscriptionDetails>): List<SubscriptionEntry> {
        val destination = ArrayList<SubscriptionEntry>(source.size)
        for (item in source) {
            destination.add(SubscriptionEntry(entryMapper.loadEntries(item.offers, true), item))
        }
        return destination
    }

    companion object {
        public const val INITIAL_VALUE: Int = 0

        init {
            // Resolves the Kotlin class of this view model once when the class is loaded.
            StateRefresher::class.simpleName
        }
    }
}
