/*
 * Shows an MRAID ad in a FrameLayout that fills its parent: load() builds and configures a
 * WebView, wraps it in MraidBridge and loads the markup's HTML, and the AdProvider getters read
 * back from that markup. The ad state is stored in mraidSettings, and writing adState also pushes
 * the value to the bridge. close() tears the WebView down only in some states, then always reports
 * state, size and exposure to the page in the background. load() must run before close() or
 * adState, since webView, jsInjector and mraidSettings are set there.
 */
package valvovia

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MraidAdView(context: Context) : FrameLayout(context), AdProvider {

    /**
     * Starts as AdFailed; waitFor() returns only once it holds Loaded.
     */
    val stateFlow = SafeFlow<AdState>(AdFailed)
    override val state = stateFlow.asSafeStateFlow()
    private lateinit var webView: WebView

    private val displaySize: Size
        get() {
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val point = Point()
            display.getSize(point)
            return Size(
                width = pxToDp(point.x, context).toInt(),
                height = pxToDp(point.y, context).toInt()
            )
        }

    /**
     * Reads and writes the state kept in mraidSettings, and the cast throws if they are not
     * MraidSettings; the setter also calls setState on the bridge so the page sees each change.
     */
    private var adState: MraidState
        get() {
            return (mraidSettings as MraidSettings).state
        }
        set(value: MraidState) {
            (mraidSettings as MraidSettings).state = value
            jsInjector.setState(value)
        }
    private lateinit var jsInjector: MraidBridge
    private var markup: AdMarkup? = null
    lateinit var mraidSettings: MraidSettingsBase

    /**
     * The parent's size in dp, or 0 for a missing or non-ViewGroup parent, so a detached view
     * reports 0 x 0.
     */
    private val selfSize: Size
        get() = Size(
            width = pxToDp((parent as? ViewGroup)?.width ?: 0, context).toInt(),
            height = pxToDp((parent as? ViewGroup)?.height ?: 0, context).toInt()
        )

    fun close() {
        // Teardown runs for loading, hidden, or DEFAULT with a mode other than 1; for example,
        // expanded, or DEFAULT with mode 1, leaves the WebView in place.
        if (adState != MraidState.loading &&
            (adState != MraidState.DEFAULT || (mraidSettings as MraidSettings).mode == 1) &&
            adState != MraidState.hidden
        ) {
            // Other states need no teardown here.
            when (adState) {
                MraidState.expanded,
                MraidState.DEFAULT,
                -> Unit
                else -> Unit
            }
        } else {
            webView.stopLoading()
            // Goes through the adState setter, so the bridge also learns hidden.
            adState = MraidState.hidden
            if (webView.parent != null) {
                (webView.parent as ViewGroup).removeAllViews()
            }
            (mraidSettings as MraidSettings).callback?.onAdFinished(AdFinished(this))
        }
        // Runs after either branch, so the page is told the current state, size and exposure even
        // when nothing was torn down.
        BackgroundScope.launch {
            jsInjector.sendState(adState)
            jsInjector.sendSize(selfSize)
            jsInjector.sendExposureChange()
        }

    }

    private fun setOrientationProperties(orientation: String?) {
        val orientationIndex = when (orientation ?: "none") {
            "landscape" -> SCREEN_ORIENTATION_LANDSCAPE
            "portrait" -> SCREEN_ORIENTATION_PORTRAIT
            "none" -> SCREEN_ORIENTATION_UNSPECIFIED
            else -> SCREEN_ORIENTATION_UNSPECIFIED
        }
        ((mraidSettings as MraidSettings).activityProvider.invoke() as Activity)
            .requestedOrientation = orientationIndex
    }

    override fun onDetachedFromWindow() {
        removeAllViews()
        super.onDetachedFromWindow()
    }

    override fun release() {
        // Guards the lateinit, so release() before load() does nothing.
        if (::webView.isInitialized) {
            webView.destroy()
        }
    }

    init {
        // Attaches the inflated layout to this view, which then fills its parent under a freshly
        // generated id.
        LayoutInflater.from(context)
            .inflate(R.layout.view_mraid_v, this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        id = View.generateViewId()
    }

    override suspend fun html(): String? = markup?.html

    override suspend fun mimeType(): String = "text/html"

    override suspend fun views(): List<View> = listOf(this)

    override suspend fun url(): String? = markup?.url

    /**
     * Null when nothing is loaded or the markup has no script item; otherwise the source of the
     * first one.
     */
    override suspend fun scriptSource(): String? =
        markup?.items?.filterIsInstance<ScriptItem>()?.firstOrNull()?.source

    override suspend fun creativeUrl(): String? =
        markup?.items?.filterIsInstance<CreativeItem>()?.firstOrNull()?.url

    override suspend fun load(source: AdMarkup, settings: AdSettings, timeout: Int) {
        markup = source
        // Throws ClassCastException for settings of any other type.
        mraidSettings = settings as MraidSettingsBase
        // Each load creates a new WebView and bridge, replacing the earlier ones.
        webView = WebView(context).also {
            it.clearCache(true)
            it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            it.isFocusable = true
            it.isFocusableInTouchMode = true
            it.isScrollContainer = false
            it.isVerticalScrollBarEnabled = false
            it.isHorizontalScrollBarEnabled = false
            it.webViewClient = MraidWebViewClient(this)
            it.id = View.generateViewId()

            with(it.settings) {
                // JavaScript is on, media may start without a user gesture, file access is off and
                // nothing is cached.
                javaScriptEnabled = true
                mediaPlaybackRequiresUserGesture = false
                allowUniversalAccessFromFileURLs = false
                allowFileAccessFromFileURLs = false
                cacheMode = WebSettings.LOAD_NO_CACHE
                setSupportZoom(false)
                domStorageEnabled = true
                allowFileAccess = false
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                mediaPlaybackRequiresUserGesture = false
            }
        }
        jsInjector = MraidBridge(webView)
        source.html?.let {
            // Relative references in the HTML resolve against the app's asset folder; a null html
            // loads nothing.
            webView.loadDataWithBaseURL("file:///android_asset/", it, "text/html", null, null)
        }
        (mraidSettings as MraidSettings).state = MraidState.DEFAULT

    }

    override suspend fun prepare() = Unit

    override suspend fun waitFor(timeout: Long, attempt: Int) {
        // Suspends until the state flow yields Loaded, collecting on the main dispatcher.
        withContext(Dispatchers.Main) { state.filterNotNull().first { it == Loaded } }
    }

    override suspend fun extra(): Map<String, Any?>? = null
    override suspend fun priority(): Int = 0

    override suspend fun dismiss() {
        close()
    }
}
