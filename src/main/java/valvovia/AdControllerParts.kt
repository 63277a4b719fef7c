package valvovia

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/*
 * What the banner ads' controller (AdController: one VAST/MRAID banner of a container, loaded from
 * its request URL, shown and refreshed) calls and the first commit does not hold: written from its
 * calls. Its R8 blocks (ReadySignalInit, RemoteConfig, AdContext, AdCallback, RestartOnMain,
 * RefreshOnMain, FinishOnMain) lost their bodies: each does the smallest thing its name and call
 * site say. Nothing in the build constructs an AdController.
 */

/** A banner's settings: its unit, its container, the request's query and counter. */
class AdConfig(
    @JvmField val adUnitId: String,
    @JvmField val containerProvider: () -> Any?,
    @JvmField val queryOptions: Map<String, String> = emptyMap(),
    @JvmField val queryExtras: Map<String, String> = emptyMap(),
    @JvmField val requestCounter: Lazy<AtomicLong>? = null,
) {
    /** The context the banner's views are made in. */
    @JvmField
    var contextHandler: AdContext? = null
}

/** The context a controller's views are made in. */
class AdContext(kind: Int, @JvmField val controller: AdController, @JvmField val context: Context)

/** A banner's state: disabled (nothing to show) or loaded. */
sealed interface BannerAdState
object DisabledState : BannerAdState
object EnabledState : BannerAdState

/** The banner requests' counters. */
class AdCounters {
    companion object {
        @JvmField val requestIndex: AtomicInteger = AtomicInteger()
        @JvmField val sequence: AtomicInteger = AtomicInteger()
    }
}

/** What the controller reports of its ad. */
data class AdResult(
    val adId: String?,
    val adUnitId: String,
    val creativeId: String?,
    val sourceName: String?,
    val campaignId: String?,
    val targetUrl: String?,
    val isRewarded: Boolean?,
    val adType: Int,
    val requestIndex: Int,
)

/** The request URL of a banner: the settings' query and the ad count, VAST's cache-buster filled. */
object UrlUtils {
    @JvmStatic
    fun buildRequestUrl(url: String, limit: Long?, options: Map<String, String>, extras: Map<String, String>): String {
        val builder = Uri.parse(url).buildUpon()
        (options + extras).forEach { (name, value) -> builder.appendQueryParameter(name, value) }
        if (limit != null) builder.appendQueryParameter("count", limit.toString())
        return builder.build().toString()
    }

    @JvmStatic
    fun finalizeUrl(url: String): String =
        url.replace("[CACHEBUSTING]", (10_000_000..99_999_999).random().toString())
}

/** A loaded VAST/MRAID answer: the ad's ids, source, click target and media files. */
class MediaResource(@JvmField val markup: String) {
    private fun attr(tag: String, name: String): String? =
        Regex("<$tag\\b[^>]*\\b$name=\"([^\"]*)\"").find(markup)?.groupValues?.get(1)

    private fun text(tag: String): String? =
        Regex("<$tag\\b[^>]*>\\s*(?:<!\\[CDATA\\[)?\\s*(.*?)\\s*(?:]]>)?\\s*</$tag>", RegexOption.DOT_MATCHES_ALL).find(markup)?.groupValues?.get(1)

    fun adId(): String? = attr("Ad", "id")
    fun creativeId(): String? = attr("Creative", "id")
    fun sourceName(): String? = text("AdSystem")
    fun campaignId(): String? = text("AdTitle")
    fun targetUrl(): String? = text("ClickThrough")
    fun isRewarded(): Boolean = false
    fun items(): List<Any> = Regex("<MediaFile\\b[^>]*>\\s*(?:<!\\[CDATA\\[)?\\s*(.*?)\\s*(?:]]>)?\\s*</MediaFile>", RegexOption.DOT_MATCHES_ALL)
        .findAll(markup).map { it.groupValues[1] }.toList()
    fun itemCount(): Int = items().size

    /** The ad failed to show: its VAST error URLs are told (best effort). */
    fun reportFailure() {
        Regex("<Error>\\s*(?:<!\\[CDATA\\[)?\\s*(.*?)\\s*(?:]]>)?\\s*</Error>", RegexOption.DOT_MATCHES_ALL).findAll(markup).forEach {
            runCatching { (URL(it.groupValues[1]).openConnection() as HttpURLConnection).apply { connectTimeout = 5000 }.responseCode }
        }
    }
}

/** The controller's first load, awaited before any of its answers. */
class ReadySignal(private val loaded: Deferred<Unit>) {
    suspend fun await() = loaded.await()
}

/** The ready signal's maker: starts the controller's load. */
class ReadySignalInit(private val controller: AdController, kind: Int) : () -> ReadySignal {
    override fun invoke(): ReadySignal {
        val loaded = controller.async { controller.loadAd() }
        controller.job = loaded
        return ReadySignal(loaded)
    }
}

/** Loads the banner: the request URL's answer, or disabled when there is none. */
suspend fun AdController.loadAd() {
    AdCounters.requestIndex.incrementAndGet()
    val markup = updater(this) as String?
    if (markup.isNullOrBlank()) {
        provider = null
        state = DisabledState
    } else {
        provider = MediaResource(markup)
        state = EnabledState
    }
}

/** The updater: the request URL's answer (null when it fails). */
class RemoteConfig(
    private val controller: AdController,
    private val requestUrl: String,
    private val settings: AdConfig,
    private val adType: Int,
    continuation: Continuation<*>?,
    kind: Int,
) : Function1<Any, Any?> {
    override fun invoke(owner: Any): Any? = runCatching {
        val connection = URL(controller.requestUrl).openConnection() as HttpURLConnection
        connection.connectTimeout = 10_000
        connection.readTimeout = 10_000
        try {
            if (connection.responseCode == HttpURLConnection.HTTP_OK) connection.inputStream.bufferedReader().readText() else null
        } finally {
            connection.disconnect()
        }
    }.getOrNull()
}

/** The controller's callback: a new request. */
class AdCallback(private val controller: AdController, kind: Int) : () -> Unit {
    override fun invoke() {
        controller.launch { controller.restart() }
    }
}

/** After a cancel: the shown ad goes and a new load starts. */
class RestartOnMain(private val controller: AdController, continuation: Continuation<*>?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.viewHolder = null
        (controller.adSettings.containerProvider.invoke() as ViewGroup?)?.removeAllViews()
        controller.job = controller.launch { controller.loadAd() }
    }
}

/** Shows the ad's markup in [group]; with a positive [limit] (ms) a new request follows after it. */
class RefreshOnMain(
    private val group: ViewGroup?,
    private val resource: MediaResource,
    private val controller: AdController,
    private val limit: Long,
    mode: Int,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val container = group ?: return
        val context = controller.adSettings.contextHandler?.context ?: container.context
        controller.viewHolder = runCatching { AdMarkup(context, resource.markup) }.getOrNull()
        val view = WebView(context)
        view.loadDataWithBaseURL(null, resource.markup, "text/html", "UTF-8", null)
        container.removeAllViews()
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (limit > 0) {
            controller.launch {
                delay(limit)
                controller.restart()
            }
        }
    }
}

/** After a refresh: a dialog of the ad closes. */
class FinishOnMain(private val controller: AdController, continuation: Continuation<*>?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.dialog?.dismiss()
        controller.dialog = null
    }
}

/** An MRAID ad's content (its HTML). */
class AdContent(@JvmField val html: String)

/** AdMarkup's lazy value: kind 4 its markup, kind 9 its content's HTML. */
class MarkupAction(private val markup: AdMarkup, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (val source = markup.source) {
        is AdContent -> source.html
        else -> source
    }
}
