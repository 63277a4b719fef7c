/*
 * Runs config.loadAd on the source's io dispatcher and returns the ad, or the caught exception as
 * a failed Result.
 */
package valvovia

import kotlinx.coroutines.withContext

class AdLoader2(
    private val config: Context2,
    private val source: AnalyticsTracker
) {

    suspend fun loadAd(): Result<InteractAd?> =
        withContext(source.io) {
            runCatching { config.loadAd() }
        }

    companion object {
        private val TAG = AdLoader2::class.simpleName
    }
}
