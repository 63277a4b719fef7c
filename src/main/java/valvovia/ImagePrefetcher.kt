/*
 * Warms Coil's image loader for the first onboarding pages by executing their image requests ahead
 * of display.
 */
package valvovia

import android.content.Context
import coil.imageLoader
import coil.request.ImageRequest
import kotlin.time.DurationUnit
import kotlin.time.measureTime
import kotlin.time.toDuration
import kotlinx.coroutines.withTimeout

internal object ImagePrefetcher {
    /**
     * With two URLs per page, this gives at most four requests, and fewer after distinct removes
     * repeated URLs.
     */
    private const val ASSETS_PREFETCH_LIMIT = 2

    // Prefetching is best-effort and gives up after this timeout.
    private val timeout = 2.toDuration(DurationUnit.SECONDS)

    suspend fun prefetch(config: OnboardingConfig, context: Context) {
        val imageLoader = context.imageLoader
        config.pages
            .take(ASSETS_PREFETCH_LIMIT)
            .flatMap { listOf(it.imageUrl, it.backgroundImageUrl) }
            .distinct()
            .map { url ->
                ImageRequest.Builder(context)
                    .data(url)
                    .build()
            }
            .let { requests ->
                runCatching {
                    measureTime {
                        // The requests run one after another under a single timeout, so an overrun
                        // cancels the rest, and runCatching swallows that timeout and any other
                        // failure.
                        withTimeout(timeout) {
                            requests.forEach { request ->
                                imageLoader.execute(request)
                            }
                        }
                    }
                }
            }
    }
}
