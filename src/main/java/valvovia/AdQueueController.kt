/*
 * Plays ads one at a time from a first-in, first-out queue. showNextAd takes the head of
 * pendingAds, records it in currentAd and passes it with the shared AdRenderer to listener.
 * removeAd either drops the current ad, clearing adRequests, currentAd and the renderer before
 * advancing, or drops a queued one. adRequests feeds four derived flows through AdQueueMapper with
 * selectors 0 to 3: three are StateFlows kept hot in scope, and adEvents is cold. Both public
 * methods change pendingAds and currentAd without locking.
 */
package valvovia

import android.content.Context
import android.view.SurfaceView
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo as AdItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn

class AdQueueController(
    dataSourceFactory: HttpDataSourceFactory,
    adEventFlow: Flow<Any?>,
    context: Context,
    @JvmField val listener: (AdRenderer, Any) -> Unit
) {
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others, and
     * Main.immediate runs work at once when already on the main thread instead of redispatching
     * it.
     */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    @JvmField
    val renderer: AdRenderer = AdRenderer(dataSourceFactory, context)

    /**
     * Holds the ad being shown, or null when there is none; showNextAd only sets it while it is
     * null, and removeAd resets it.
     */
    @JvmField
    val currentAd: MutableStateFlow<Any?> = MutableStateFlow(null)

    /**
     * Queue of waiting ads; index 0 is the next one shown.
     */
    @JvmField
    val pendingAds: ArrayList<Any> = ArrayList()

    @JvmField
    val adRequests: MutableStateFlow<Any?> = MutableStateFlow(null)

    /**
     * SharingStarted.Eagerly starts collecting adRequests as soon as the controller is built, so a
     * value exists before any subscriber arrives.
     */
    @JvmField
    val mediaState: StateFlow<Any?> = adRequests.map { AdQueueMapper(null, this, 0).map(it) }.stateIn(
        scope,
        SharingStarted.Eagerly,
        null
    )

    @JvmField
    val errorState: StateFlow<Any?> = adRequests.map { AdQueueMapper(null, this, 1).map(it) }.stateIn(
        scope,
        SharingStarted.Eagerly,
        null
    )

    /**
     * Same pipeline with selector 2, but its initial value is false rather than null.
     */
    @JvmField
    val isVisible: StateFlow<Any?> = adRequests.map { AdQueueMapper(null, this, 2).map(it) }.stateIn(
        scope,
        SharingStarted.Eagerly,
        false
    )

    /**
     * Not shared: each collector runs its own mapping, starting from the current value of
     * adRequests.
     */
    @JvmField
    val adEvents: Flow<Any?> = adRequests.map { AdQueueMapper(null, this, 3).map(it) }

    init {
        // Forwards every surface view emitted by the event flow to the renderer
        val surfaceViewSetter: suspend (Any?) -> Unit = { renderer.setSurfaceView(it as SurfaceView?) }
        adEventFlow.onEach(surfaceViewSetter).launchIn(scope)
    }

    fun showNextAd() {
        val pendingAds = this.pendingAds
        // An empty queue makes the whole call a no-op.
        val next: Any? = if (pendingAds.isEmpty()) null else pendingAds.removeAt(0)
        if (next != null) {
            next.toString()
            if (TAG != null) {
                val logger = Logger
            }
            // compareAndSet only fills an empty slot. If an ad is already current, next is still
            // taken off the queue and passed to listener, but currentAd keeps the old ad.
            this.currentAd.compareAndSet(null, next)
            this.listener.invoke(this.renderer, next)
        }
    }

    fun removeAd(ad: AdItem?, selector: (Any?) -> Any?) {
        val tag = TAG
        if (tag != null) {
            val logger = Logger
        }
        val current = this.currentAd.value
        // Compares by identity against the selector's view of the current ad. For example, with ad
        // null and nothing current, null === null takes the current-ad branch below.
        if (ad !== current?.let(selector)) {
            val pendingAds = this.pendingAds
            val iterator = pendingAds.iterator()
            var index = 0
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1
                    break
                }
                // Queued entries match by equals rather than identity, and only the first match is
                // removed.
                if (selector(iterator.next()) == ad) {
                    break
                }
                index++
            }
            if (index != -1) {
                if (tag != null) {
                    val logger = Logger
                }
                pendingAds.removeAt(index)
                // When nothing is current, removing a queued ad also starts the next one.
                if (current == null) {
                    showNextAd()
                }
                return
            }
            Logger.logError(tag, "This ad is unknown", null)
            return
        }
        if (tag != null) {
            val logger = Logger
        }
        // Both fields are cleared before showNextAd runs, so its compareAndSet(null, next) can
        // install the following ad.
        this.adRequests.value = null
        this.currentAd.value = null
        this.renderer.clear()
        showNextAd()
    }

    companion object {
        /**
         * The class simple name serves as the log tag, and the logging branches test it for null.
         */
        @JvmField
        val TAG: String? = AdQueueController::class.simpleName
    }
}
