package utils

import kotlinx.coroutines.Job

/** Cancels the job when there is one and it is still running. */
fun Job?.cancelIfNeeded() {
    if (this?.isActive == true) cancel()
}
