package connection

import androidx.lifecycle.MutableLiveData
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.phoenix.ui.global.exceptions.NoMdsException
import common.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mds.MdsInteractor

/**
 * A view model's retry of a failed load: [retry] gives the error the screen shows (MdsInteractor's
 * mapping) and, when it is a missing network or Mds, waits until the connection checker sees both
 * again and then hands the task id to [onInternetAvailable] (one pending task; a newer one replaces it).
 * [loadingState] (the view model's) is false while the task waits.
 */
class ConnectionRetry(
    private val mdsInteractor: MdsInteractor,
    private val loadingState: MutableLiveData<Boolean>,
    private val onInternetAvailable: (Int) -> Unit,
    dispatchers: AppDispatchers,
) {
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.main)
    private var pending: Job? = null

    fun retry(error: Throwable, taskId: Int): Throwable {
        val shown = mdsInteractor.mapError(error)
        loadingState.value = false
        if (shown is NoInternetException || shown is NoMdsException) {
            pending?.cancel()
            pending = scope.launch {
                while (mdsInteractor.getMdsErrorType() != null) delay(CHECK_PERIOD_MS)
                onInternetAvailable(taskId)
            }
        }
        return shown
    }

    private companion object {
        const val CHECK_PERIOD_MS = 1_000L
    }
}
