/*
 * Suspends on the host FetchController's dispatcher and runs a BufferingCollector for that host
 * there; both mode branches take this same path.
 */
package valvovia

import kotlinx.coroutines.withContext

class FetchCoroutine2(private val host: FetchController, private val mode: Int) {
  suspend fun invokeSuspend() {
      when (mode) {
          0 -> {
              if (FetchController.logTag != null) AppUtils2.errorLogger
              withContext(host.dispatcher, BufferingCollector(host, null, 0))
          }

          else -> {
              if (FetchController.logTag != null) AppUtils2.errorLogger
              withContext(host.dispatcher, BufferingCollector(host, null, 0))
          }
      }
  }
}
