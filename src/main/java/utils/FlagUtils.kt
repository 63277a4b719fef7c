package utils

import kotlinx.coroutines.Job

/** Small coroutine helpers the view models share. */
object FlagUtils {
    /** Cancels [job] if there is one (a new load replaces the running one). */
    @JvmStatic
    fun cancelJob(job: Job?) {
        job?.cancel()
    }
}
