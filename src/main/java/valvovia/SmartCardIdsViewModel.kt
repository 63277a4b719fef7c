/*
 * Loads smart card IDs once, when the view model is created, and publishes the outcome as
 * read-only state. Before the load finishes, the state shows loading. Afterwards it holds either
 * the IDs with the domain code removed, or the error that was thrown.
 */
package valvovia

import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.util.architecture.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

class SmartCardIdsViewModel(
    private val drmManager: DrmManager,
) : BaseViewModel() {

    /**
     * The state stays at loading = true until the single load started in init replaces it.
     */
    private val state = MutableStateFlow(ContentHolder<List<String>>(loading = true))
    val domainsState = state.asStateFlow()

    init {
        viewModelScope.launch {
            loadSmartCardIds()
        }
    }

    private suspend fun loadSmartCardIds() {
        val result = try {
            // getSmartCardIds runs on the DRM manager's own dispatcher. getDomainCode runs after
            // control returns to viewModelScope's context.
            val smartCardIds = withContext(drmManager.dispatcher) {
                drmManager.getSmartCardIds()
            }
            val domainCode = drmManager.getDomainCode()
            // List minus removes only the first matching element. For example, [A, B, A] minus A
            // gives [B, A].
            Result.success(ContentHolder(data = smartCardIds.minus(domainCode)))
        } catch (cause: CancellationException) {
            throw cause
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
        state.value = result.getOrElse { ContentHolder(error = it) }
    }

    companion object {
        private val TAG = SmartCardIdsViewModel::class.simpleName
    }
}
