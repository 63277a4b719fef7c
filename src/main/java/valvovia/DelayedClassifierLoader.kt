package valvovia

import android.view.textclassifier.TextClassifier
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.milliseconds

/**
 * Returns null when block runs past 200 ms. Block receives null if no classifier was cached and
 * creation timed out.
 */
internal suspend fun <T> loadDelayedClassifier(loader: PlaylistLoader, block: suspend (TextClassifier?) -> T): T? {
    // Reuse the cached classifier unless it has been destroyed; creating a new one may take at most 300 ms.
    val classifier = loader.mutex.withLock {
        loader.classifier?.takeIf { !it.isDestroyed }
            ?: withTimeoutOrNull(300.milliseconds) {
                loader.createClassifier()
            }
    }

    // This limit is separate from the 300 ms creation limit, so a call can wait about 500 ms in
    // total.
    return withTimeoutOrNull(200.milliseconds) {
        block(classifier)
    }
}
