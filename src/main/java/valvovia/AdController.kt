/*
 * Builds an ad request for a container view and exposes the loaded provider's data through suspend
 * accessors. Construction computes the request URL, ensures a context handler exists and creates
 * the updater. Each accessor first suspends on the shared ready signal, so provider and state are
 * read only after it completes. scheduleRefresh hands the provider and container to the main
 * thread and restarts the load on any failure.
 */
package valvovia

import android.app.AlertDialog
import android.content.Context
import android.view.ViewGroup
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import valvovia.BannerAdState as AdState

class AdController(adSettings: AdConfig, requestUrl: String, adType: Int, list: List<Any>) : CoroutineScope {

    val scopeContext = SupervisorJob()
    /**
     * Work runs on the IO dispatcher under a SupervisorJob, so one failing child coroutine does
     * not cancel its siblings.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + scopeContext

    var requestUrl = ""
    val callback = AdCallback(this, 1)
    val updater: Function1<Any, Any?>
    val lazyAwait: ReadySignal by lazy(ReadySignalInit(this, 0))
    val adSettings: AdConfig
    val adType: Int

    var job: LoadJob? = null
    var provider: MediaResource? = null
    var state: AdState? = null
    var viewHolder: AdMarkup? = null
    var dialog: AlertDialog? = null

    init {
        val adSettings2: AdConfig = adSettings
        this.adType = adType
        // This must be assigned before the fallback below, because getContext reads this property.
        this.adSettings = adSettings2
        // The limit is null when there is no counter, and a negative counter is clamped, so -3
        // becomes 0 while 7 stays 7.
        val limit = (adSettings.requestCounter?.value as AtomicLong?)?.let { maxOf(it.get(), 0L) }
        this.requestUrl = UrlUtils.finalizeUrl(UrlUtils.buildRequestUrl(requestUrl, limit, adSettings2.queryOptions, adSettings2.queryExtras))

        // Fall back to a handler bound to the container's context when none was configured.
        val source = adSettings2.contextHandler ?: AdContext(1, this, getContext())
        adSettings2.contextHandler = source

        this.updater = RemoteConfig(this, requestUrl, adSettings2, adType, null, 0)
    }


    /**
     * Cancels the running job and finishes the restart on the main thread.
     */
    suspend fun restart() {
        job?.cancel()
        withContext(Dispatchers.Main, RestartOnMain(this, null, 0))
    }
    

    suspend fun buildResult(): AdResult {
        awaitReady()
        return AdResult(
            adId = this.provider?.adId(),
            adUnitId = adSettings.adUnitId,
            creativeId = this.provider?.creativeId(),
            sourceName = this.provider?.sourceName(),
            campaignId = this.provider?.campaignId(),
            targetUrl = this.provider?.targetUrl(),
            isRewarded = this.provider?.isRewarded(),
            adType = adType,
            requestIndex = AdCounters.requestIndex.get()
        )
    }

    /**
     * Number of items reported by the provider; 0 when there is no provider.
     */
    suspend fun fetchCount(): Int {
        awaitReady()
        return provider?.itemCount() ?: 0
    }

    suspend fun fetchList(): List<Any> {
        awaitReady()
        if (state == DisabledState) {
            return emptyList()
        }
        // This throws if the provider or its items are null while the state is not disabled.
        return provider?.items()!!
    }

    fun getContext(): Context {
        // A null container ends in a Throwable, which also aborts construction when no context
        // handler was configured.
        return (adSettings.containerProvider.invoke() as ViewGroup?)?.context ?: throw Throwable("You must specify a view to display ads")
    }

    suspend fun isDisabled(): Boolean {
        awaitReady()
        if (state == DisabledState)
            return true
        return false
    }

    suspend fun scheduleRefresh(limit: Long, mode: Int) {
        try {
            try {
                awaitReady()
                // A missing state or provider throws here and is handled by the catch below like
                // any other failure.
                val adState = state ?: throw IllegalStateException()
                val mediaResource = provider ?: throw IllegalStateException()
                if (adState is DisabledState) {
                    // The finally block still runs after this early return.
                    return
                }
                val group = adSettings.containerProvider.invoke() as ViewGroup?
                withContext(Dispatchers.Main, RefreshOnMain(group, mediaResource, this, limit, mode, null))
            } catch (e: Exception) {
                e.printStackTrace()
                // The failure is reported to the provider still held, and then restart cancels the
                // job and restarts on the main thread.
                provider?.reportFailure()
                restart()
            }
        } finally {
            // This runs on every exit path: success, disabled, or after a failed refresh.
            withContext(Dispatchers.Main, FinishOnMain(this, null, 0))
        }
    }

    // Suspends until the lazily created ready signal has been awaited.
    suspend fun awaitReady() {
        lazyAwait.await()
    }

}
