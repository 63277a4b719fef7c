/*
 * Two suspend helpers: one clears a watcher's long-buffering flag and, if asked, raises it after a
 * wait; the other runs DRM session setup under a timeout.
 */
package valvovia

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.DurationUnit
import kotlin.time.toDuration

suspend fun bufferLongDetection(watcher: BufferingWatcher, flag: Boolean) {
	val state = watcher.longBufferingState
	state.value = false
	if (flag) {
		// Startup waits 10 seconds and any other stage waits 7; if the coroutine is cancelled
		// during the delay, the flag stays false.
		val seconds = if (watcher.stage == BufferingStage.Startup) {
			10
		} else {
			7
		}
		val timeout = seconds.toDuration(DurationUnit.SECONDS)
		delay(timeout)
		AppUtils2.logWarning(BufferingWatcher.TAG, "Long buffering detected")
		state.value = true
	}
}

suspend fun prepareDrmSession(interactor: DrmStartupInteractor, flag: Boolean) : Boolean {
	if (!flag) {
		return false
	}
	val initialized = withTimeoutOrNull(DrmStartupInteractor.TIMEOUT) {
		interactor.initDrmSession()
	}
	// A timeout gives null, which counts as false.
	return initialized == true
}
