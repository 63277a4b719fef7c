package valvovia

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.drm.deleteAccountCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.coroutines.cancellation.CancellationException

/**
 * Deletes the account for DeletingAccountActivity (a full-screen loader). [statusFlow] holds the
 * activity while it lives (the SSO page of the deletion opens from it); [resultFlow] goes from
 * loading to the outcome; [deleteStarted] makes the deletion run once per view model.
 */
class DeletingAccountViewModel(private val drmManager: DrmManager) : ViewModel() {

    @JvmField
    val statusFlow = MutableStateFlow<ComponentActivity?>(null)

    private val result = MutableStateFlow(ContentHolder<Unit>(loading = true))
    val resultFlow: StateFlow<ContentHolder<Unit>> = result.asStateFlow()

    @JvmField
    var deleteStarted = false

    suspend fun deleteAccount() {
        result.value = try {
            drmManager.deleteAccountCoroutine(statusFlow)
            ContentHolder(data = Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ContentHolder(error = e)
        }
    }
}
