package vc

import kotlinx.coroutines.Job

/** Renamed grab-bag of small app helpers: a two-way choice and cancelling a job that may be absent. */
object FlagUtils {
    @JvmStatic
    fun <T> select(condition: Boolean, onTrue: T, onFalse: T): T = if (condition) onTrue else onFalse

    /** The branch's value is computed only when it is chosen. */
    @JvmStatic
    fun <T> select(condition: Boolean, onTrue: () -> T, onFalse: () -> T): T = if (condition) onTrue() else onFalse()

    @JvmStatic
    fun cancelJob(job: Job?) {
        job?.cancel()
    }

    @JvmStatic
    fun cancel(job: Job?) {
        job?.cancel()
    }

    @JvmStatic
    fun cancelSafely(job: Job?) {
        job?.cancel()
    }

    /** The playback position in seconds: the live one while live, else the archive one. */
    @JvmStatic
    fun currentProgress(isLive: Boolean, liveProgressInSeconds: Long, archiveProgressInSeconds: Long): Long =
        if (isLive) liveProgressInSeconds else archiveProgressInSeconds
}
