/*
 * Runs one of two suspend paths for an ad loader, chosen by mode: awaiting the ad request and
 * tracker and then starting ads on the main thread, or awaiting the launch and preprocess results
 * and registering the ad listener with the tracker's multicast. Both paths switch to
 * Dispatchers.Main for their final block.
 */
package valvovia

import java.lang.ref.WeakReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Suspend block of [AdLoader]; [mode] 0 loads and plays the ads, any other value attaches the tracker. */
class AdLoadContinuation(
    private val adLoader: AdLoader,
    private val mode: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return if (mode == 0) loadAds() else attachTracker()
    }

    /**
     * Returns null only when the ad request yields NoAdResult. It returns Unit otherwise,
     * including after a non-cancellation failure that is passed to the error reporter.
     */
    private suspend fun loadAds(): Unit? = try {
        val adResult = adLoader.adRequestDeferred.value.await()
        val tracker = adLoader.trackerDeferred().await()
        if (adResult !is NoAdResult) {
            withContext(Dispatchers.Main, AdStartBlock(adLoader, tracker, null, 0))
            tracker.awaitCompletion()
            Unit
        } else {
            null
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still cancels; without this branch, the
        // Exception branch below would catch it.
        throw e
    } catch (e: Exception) {
        val errorReporter = adLoader.adSettings.errorReporter
        val reporterScope = errorReporter.scope
        reporterScope.launch(
            Dispatchers.Main,
            block = AdSuspendBlock(errorReporter, e, reporterScope, null, 11)
        )
        Unit
    } finally {
        // Runs on every exit, including cancellation. NonCancellable lets this suspending call
        // complete even when the job is already cancelled.
        withContext(NonCancellable + Dispatchers.Main, AdFinishBlock(adLoader, null, 2))
    }

    private suspend fun attachTracker(): Any? {
        val launchResult = adLoader.launchDeferred.value.await()
        val preprocessResult = adLoader.preprocessDeferred.await()
        val tracker = if (preprocessResult != null) preprocessResult.tracker.value else null
        val listener = adLoader.adListener
        if (listener != null && tracker != null) {
            val multicast = tracker.multicast
            if (multicast != null) {
                // The listener is held weakly, so the multicast list does not keep it alive.
                multicast.listeners.add(WeakReference(listener))
            }
        }
        // The tracker may be null when preprocessing produced nothing, and this block still runs
        // with it.
        withContext(Dispatchers.Main, AdSuspendBlock(tracker, launchResult, adLoader, null, 0))
        return tracker
    }
}
