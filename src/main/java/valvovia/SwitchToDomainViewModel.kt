package valvovia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.drm.DrmManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/**
 * The domains (smart cards of the abonents joined to the account) that ProfileSwitchToDomainFragment
 * offers: loaded once when the sheet opens, shown as a list, a placeholder when empty, or an error.
 * Picking one switches the device to that domain.
 */
class SwitchToDomainViewModel(private val drmManager: DrmManager) : ViewModel() {

    private val domains = MutableStateFlow(ContentHolder<List<String>>(loading = true))
    val domainsState: StateFlow<ContentHolder<List<String>>> = domains.asStateFlow()

    init {
        viewModelScope.launch {
            domains.value = try {
                ContentHolder(data = drmManager.getSmartCardIds())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                ContentHolder(error = e)
            }
        }
    }

    /** Switches to [domain]; a refusal of the DRM library reaches the caller. */
    suspend fun switchToDomain(domain: String) = drmManager.setDomain(domain)
}
