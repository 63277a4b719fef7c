package nsk.ads.sdk.library.configurator.net.download.downloaders.parent

import com.appsflyer.internal.d
import nsk.ads.sdk.library.adsmanagment.loader.HttpCallback
import nsk.ads.sdk.library.networking.CoroutineTask
import valvovia.BoundDelegate
import valvovia.ClassId
import valvovia.CoroutineHelpers
import valvovia.Defaults2
import valvovia.EventStream
import valvovia.HostScreen
import valvovia.ItemBuffer
import valvovia.MainExecutor
import valvovia.ScopedBlock
import valvovia.Scopes
import valvovia.StateFlows
import valvovia.TaskDispatcher
import valvovia.WindowModel
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Each constructor stores different types in source, holder and extra, and the methods cast them,
 * so each method works only on an instance built by the matching constructor.
 */
abstract class BaseDownloader {

    // region PROPERTIES

    // Which constructor built this instance; toString() depends on it.
    val kind: Int
    val source: Any
    val holder: Any
    var extra: Any? = null

    // endregion

    // region CONSTRUCTORS

    constructor(target: OkHttpClient) {
        kind = 0
        source = target
        holder = HttpCallback().apply { this.target = this@BaseDownloader }
    }

    constructor(target: EventStream) {
        kind = 1
        source = target
        holder = StateFlows.create(null)
        // Only this constructor sets extra, to the runtime subclass name.
        extra = this::class.simpleName
    }

    constructor(window: WindowModel, accumulator: BoundDelegate, customDispatcher: Defaults2) {
        kind = 2
        source = window
        holder = accumulator
        extra = customDispatcher
    }

    constructor(
        defaultDispatcher: TaskDispatcher,
        mainDispatcher: MainExecutor,
    ) {
        kind = 3
        source = defaultDispatcher
        holder = mainDispatcher
        extra = ItemBuffer(4)
    }

    // endregion

    // region PUBLIC METHODS

    open fun startDownload(url: String) {
        val request = Request.Builder().url(url).build()
        // Both casts throw ClassCastException unless the OkHttpClient constructor built this
        // instance.
        val callback = holder as HttpCallback
        val client = source as OkHttpClient
        // Each call starts a new thread for the request, so the caller never blocks on the
        // network.
        Thread(d(callback, client, request, 4)).start()
    }

    open suspend fun awaitResult(context: HostScreen) {
        Scopes.runScoped(ScopedBlock(this, context, null, 2))
    }

    open suspend fun collectFlow(context: HostScreen) {
        CoroutineHelpers.collectAll(source as EventStream, CoroutineTask(this, context, null, 11))
        // collectAll is expected to suspend until cancelled, so a normal return is treated as an
        // error.
        throw IllegalStateException("SharedFlow never completes, this call should never return.")
    }

    override fun toString(): String {
        return when (kind) {
            // Only instances from the three-argument constructor call createResult() here.
            2 -> "${javaClass.simpleName}: ${createResult()}"
            else -> super.toString()
        }
    }

    // endregion

    // region ABSTRACT METHODS

    abstract fun createResult(): ClassId

    abstract fun onResponse(call: Call, result: String)

    abstract fun onFailure(call: Call, error: Exception)

    abstract fun onError(error: Exception)

    abstract fun onComplete(resource: String)

    // endregion
}
