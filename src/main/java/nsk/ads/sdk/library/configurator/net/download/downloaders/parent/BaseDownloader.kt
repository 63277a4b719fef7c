package nsk.ads.sdk.library.configurator.net.download.downloaders.parent

import nsk.ads.sdk.library.adsmanagment.loader.HttpCallback
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Base of the configurator's downloaders: one GET on the shared OkHttp client, whose result goes
 * through an HttpCallback to onComplete (2xx body), onResponse (other status), onFailure (body
 * could not be read) or onError (no answer). extra is the AdsConfigurator that owns the downloader.
 */
abstract class BaseDownloader {

    // region PROPERTIES

    val source: Any
    val holder: Any
    @JvmField
    var extra: Any? = null

    // endregion

    // region CONSTRUCTORS

    constructor(target: OkHttpClient) {
        source = target
        holder = HttpCallback().apply { this.target = this@BaseDownloader }
    }

    // endregion

    // region PUBLIC METHODS

    open fun startDownload(url: String) {
        val request = Request.Builder().url(url).build()
        // Both casts throw ClassCastException unless the OkHttpClient constructor built this
        // instance.
        val callback = holder as HttpCallback
        val client = source as OkHttpClient
        // Enqueued: the caller never blocks on the network.
        client.newCall(request).enqueue(callback)
    }

    override fun toString(): String {
        return javaClass.simpleName
    }

    // endregion

    // region ABSTRACT METHODS

    abstract fun onResponse(call: Call, result: String)

    abstract fun onFailure(call: Call, error: Exception)

    abstract fun onError(error: Exception)

    abstract fun onComplete(resource: String)

    // endregion
}
