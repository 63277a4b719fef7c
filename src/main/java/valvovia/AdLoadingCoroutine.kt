/*
 * Shows an ad inside a coroutine scope: the ad view is attached to its container, then a timeout
 * watcher and a display job are launched side by side. The two share a JobHolder, so the watcher
 * can reach the display job once it exists. load suspends until the display job finishes. An
 * exception reaching the try block destroys the ad and restarts the controller.
 */
package valvovia

import android.util.Log
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AdLoadingCoroutine(
    val adContainer: ViewGroup?,
    val adView: AdProvider,
    val adController: AdController,
    val timeoutMillis: Long,
    val maxRetries: Int,
) {

    suspend fun load(scope: CoroutineScope): Any {
        // The cast sits outside the try, so a provider that is not a View throws to the caller
        // before any job starts.
        adContainer?.addView(adView as View)

        return try {
            // Filled in once the ad job is launched, so the timeout can reach it
            val adJobHolder = JobHolder(0)
            val timerJob = scope.launch {
                AdTimeout.watch(timeoutMillis, adController, adView, adJobHolder)
            }
            val adJob = scope.launch {
                AdHandler.show(
                    adController,
                    adView,
                    timeoutMillis,
                    maxRetries,
                    timerJob,
                    adJobHolder
                )
            }
            // The job is stored only after both launches, so the watcher may start before the
            // holder points at the display job.
            adJobHolder.job = adJob
            adJob.join()
            Unit
        } catch (e: Exception) {
            adView.destroy()
            adController.restart()
            Log.d("AdViewer", "Ad exception")
        }
    }
}
