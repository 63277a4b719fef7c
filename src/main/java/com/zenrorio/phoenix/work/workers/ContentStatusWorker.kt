/*
 * Runs as a WorkManager job that blocks its worker thread until the DRM data source factory is
 * reset with a server-error status. It then requests the next check at double the delay it was
 * given.
 */
package com.zenrorio.phoenix.work.workers

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenrorio.phoenix.core.drm.DrmManager
import kotlinx.coroutines.runBlocking
import com.zenrorio.walle.ContentStatus
import valvovia.updateContentStatusDelayWork

class ContentStatusWorker(
    val context: Context,
    workerParams: WorkerParameters,
    private val drmInteractor: DrmManager
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        return try {
            runBlocking { drmInteractor.resetDataSourceFactory(ContentStatus.SERVER_ERROR) }
            // A missing or non-Long input falls back to 30. From 30 the requested delays are 60,
            // then 120; at 120 the doubled 240 passes the cap, so no further delay is requested.
            val delay =
                (inputData.keyValueMap["content_status_delay_interval"] as? Long
                    ?: 30L)
            // Doubles the delay for the next check while it stays within 120.
            if (delay * 2 <= 120) {
                WorkManager.getInstance(context).updateContentStatusDelayWork(delay * 2)
            }
            Result.success()
        } catch (exception: Exception) {
            // Any exception, including one from the reset, is retried while runAttemptCount is 0,
            // 1 or 2; from the fourth run on, the work fails.
            if (runAttemptCount < 3) Result.retry() else Result.failure()
        }
    }

    companion object {
        private val TAG = ContentStatusWorker::class.simpleName
    }
}
