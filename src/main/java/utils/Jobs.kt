package utils

import kotlinx.coroutines.Job

/** Renamed kotlinx.coroutines helper: cancels the job if there is one. */
fun Job?.cancelIfNeeded() {
    this?.cancel()
}
