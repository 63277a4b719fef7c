/*
 * Manages video loading on the main thread. updateUrl records a new source, disposes the previous
 * loader and resets the pending and retry time sets. requestPlayback builds the player state,
 * fills placeholders in the URL from a replacement cache and starts a VideoLoader. It keeps that
 * loader so the next URL change can dispose of it. An error while starting the loader adds a
 * pending time instead of propagating.
 */
package valvovia

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import java.util.TreeSet
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.coroutineScope

class VideoSessionLoader(
    private val container: VideoHost,
    private val containerTag: String,
    private val config: SeriesPlayerPresenter,
    private val listener: CaseLambda
) : CoroutineScope {

    /**
     * A SupervisorJob, so one failing child coroutine does not cancel the others or the scope.
     */
    private val scope = SupervisorJob()
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + scope

    private var currentUrl: String? = null
    private var resolvedUrl: String? = null
    private var pendingUrl: String? = null

    private var loader: VideoLoader? = null
    private var loading = false

    /**
     * Begins with the single entry 0, which updateUrl restores after every reset.
     */
    private val pendingTimes = TreeSet<Long>(SortComparator(17)).apply { add(0L) }
    private val retryTimes = TreeSet<Long>(SortComparator(18))
    private val cache = ReplacementCache(container.context)
    private val callback = DelegateAdapter(this@VideoSessionLoader)

    private var lastRetryTime = 0L

    suspend fun updateUrl(url: String?) {
        // Null, blank and unchanged URLs return early, so passing the current URL again keeps its
        // loader running.
        if (url.isNullOrBlank() || url == currentUrl) return

        currentUrl = url
        loader?.let { coroutineScope(DisposeLoaderTask(it, null, 0)) }

        pendingTimes.clear()
        pendingTimes.add(0L)
        retryTimes.clear()
    }

    suspend fun requestPlayback(url: String?, time: Long) {
        if (url == null) return

        (0..Int.MAX_VALUE).random().toString()

        val sessionContainer = Container(this, config)
        val playerState = ContainerState().apply {
            containerProvider = this@VideoSessionLoader::container
            handler = SessionLambda(this@VideoSessionLoader, 7)
            formats = arrayOf(CreativeFormat.JS, CreativeFormat.VIDEO, CreativeFormat.HTML)
            eventListener = listener
            cueContainer = sessionContainer
            adapter = callback
            overlay = null
            userAgent = "streamapp/2.14.0.3076 (ANDROID)"
        }
        val responseCallback = LoaderCallback(this@VideoSessionLoader)

        // Substitute known placeholders with encoded values, then drop any left in brackets
        val resolved = synchronized(cache) {
            cache.refresh()
            var result: String = url
            for ((key, value) in cache.replacementTokens) {
                // Matching ignores case, and each value is URI-encoded before it goes into the
                // URL.
                result = result.replace(key.placeholder, Uri.encode(value), true)
            }
            // The lazy pattern removes each bracketed span on its own, so "a[X]b[Y]c" becomes
            // "abc", whereas a greedy pattern would also drop the b.
            result.replace("\\[.*?\\]".toRegex(), "")
        }

        resolvedUrl = resolved

        withContext(Dispatchers.Main, PrepareContainerTask(this@VideoSessionLoader, null, 0))

        // A URL left empty after substitution skips loader creation entirely.
        if (resolved.isEmpty()) {
            coroutineScope(EmptyUrlTask(this@VideoSessionLoader, null, 0))
            return
        }

        try {
            val newLoader = VideoLoader(playerState, resolved, responseCallback)
            loader = newLoader
            sessionContainer.cueMapper = TimelineCueMapper(time, this@VideoSessionLoader, newLoader)

            withContext(Dispatchers.Main, StartLoaderTask(newLoader, this@VideoSessionLoader, null, 27))
        } catch (e: Exception) {
            // For example, a failure at time 120000 adds 150000 to the pending times.
            pendingTimes.add(time + 30000L)
            coroutineScope(LoadErrorTask(this@VideoSessionLoader, e, null, 12))
        }
    }
}
