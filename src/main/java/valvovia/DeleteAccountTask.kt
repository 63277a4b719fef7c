package valvovia

import androidx.activity.ComponentActivity
import com.zenrorio.phoenix.core.drm.deleteAccountCoroutine
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.cancellation.CancellationException

/**
 * The account deletion DeletingAccountActivity starts once (the lost R8 lambda `CoroutineTask` case 28
 * over [DrmViewModel]): the account is deleted through the DrmManager (its SSO page opens from the
 * activity in statusFlow); resultFlow goes from loading to the outcome.
 */
@Suppress("UNCHECKED_CAST")
suspend fun DrmViewModel.deleteAccount() {
    resultFlow.value = try {
        drmManager.deleteAccountCoroutine(statusFlow as StateFlow<ComponentActivity?>)
        ContentHolder(data = Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ContentHolder<Unit>(error = e)
    }
}
