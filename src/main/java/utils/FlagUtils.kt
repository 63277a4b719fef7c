package utils

import kotlinx.coroutines.Job

/** Small coroutine helpers the view models share. */
object FlagUtils {
    /** Cancels [job] if there is one (a new load replaces the running one). */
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

    @JvmStatic
    fun <T> select(condition: Boolean, onTrue: T, onFalse: T): T = if (condition) onTrue else onFalse

    /** The chosen branch's value is computed only when it is chosen. */
    @JvmStatic
    fun <T> select(condition: Boolean, onTrue: () -> T, onFalse: () -> T): T = if (condition) onTrue() else onFalse()

    /** The playback position in seconds: the live one while live, else the archive one. */
    @JvmStatic
    fun currentProgress(isLive: Boolean, liveProgressInSeconds: Long, archiveProgressInSeconds: Long): Long =
        if (isLive) liveProgressInSeconds else archiveProgressInSeconds

    /** A login as the sign-in service knows it: trimmed; a phone number typed with separators becomes its digits. */
    @JvmStatic
    fun normalizeLogin(login: String): String {
        val trimmed = login.trim()
        return if (trimmed.matches(Regex("[+\\d\\s()-]+"))) trimmed.filter { it.isDigit() } else trimmed
    }
}
