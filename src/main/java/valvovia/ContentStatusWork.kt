package valvovia

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.zenrorio.phoenix.work.workers.ContentStatusWorker
import java.util.concurrent.TimeUnit

/**
 * Schedules the next content-status check in [delaySeconds]; the worker reads the delay back
 * from its input ("content_status_delay_interval") to double it. A newer schedule replaces one
 * still waiting.
 */
fun WorkManager.updateContentStatusDelayWork(delaySeconds: Long) {
    val request = OneTimeWorkRequest.Builder(ContentStatusWorker::class.java)
        .setInitialDelay(delaySeconds, TimeUnit.SECONDS)
        .setInputData(workDataOf("content_status_delay_interval" to delaySeconds))
        .build()
    enqueueUniqueWork("content_status_update", ExistingWorkPolicy.REPLACE, request)
}
