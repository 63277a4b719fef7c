package com.zenrorio.walle

// Runs the call; any failure is reported to onError as a DrmException keeping the original stack trace.
internal inline fun runSyncCall(syncCall: () -> Unit, onError: (DrmResult.Error) -> Unit) {
    try {
        syncCall()
    } catch (t: Throwable) {
        // Every other Throwable, Errors included, becomes the generic internal exception.
        val exception = if (t is DrmException) t else DrmException.internalException
        exception.stackTrace = t.stackTrace
        onError(DrmResult.Error(exception))
    }
}
