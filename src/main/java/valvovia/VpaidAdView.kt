/*
 * Hosts a VPAID ad inside a WebView within a FrameLayout. prepare() takes a VpaidAdModel, maps
 * VPAID event names to its tracking events, sets up the WebView with two JavaScript bridges, and
 * loads a local page whose slot pulls in the ad script. The script reports back through the
 * @JavascriptInterface methods. The view turns those reports into AdConfig events, and fires
 * tracking and error URLs on IO coroutines. Playback commands such as pause, resume, stop and
 * resize are posted to the page as JavaScript. prepare() must run before the getters, because
 * model and webView are lateinit. release() destroys the WebView and cancels the view's coroutine
 * context.
 */
package valvovia

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import kotlin.coroutines.CoroutineContext
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.Dispatchers

class VpaidAdView(val viewContext: Context) : FrameLayout(viewContext), AdProvider, AdScope {

    lateinit var webView: WebView
    /**
     * These lateinit fields are assigned only in prepare(). Reading them earlier, or after
     * prepare() returned early on a wrong model type, throws UninitializedPropertyAccessException.
     */
    lateinit var model: VpaidAdModel
    lateinit var eventController: VpaidEventController
    lateinit var vastEventMap: Map<String, StatusMessage?>
    /**
     * This holds the last volume the script reported. Because it starts at 0.0, the first positive
     * report fires AdUnmute.
     */
    var volume: Double = 0.0
    var wasFocused = false
    var params: AdConfig? = null
    var resumeOnAttach = false
    var adDuration = 0
    var lastTimestamp = 0L
    var interactive = false
    var adIndex = 0

    /**
     * The state starts as AdFailed. delay() sets it back to AdFailed, and the centre key (code 23)
     * sets AdSkipped when the ad is interactive.
     */
    val mutableState = mutableStateOf(AdFailed)
    override val coroutineContext: CoroutineContext
    override val state: VideoSizeProvider
    val callback: ViewCallback
    val webViewClient: VpaidWebViewClient

    init {
        val job = AdSkipButtonController.createJob()
        // Coroutines launched with this view as scope run on the main thread under this job.
        // release() cancels this context.
        coroutineContext = Dispatchers.Main.plus(job)
        state = StateHelpers.createFocusState(mutableState)
        // The view takes focus so that onKeyDown receives key presses before the WebView has
        // focus.
        isFocusableInTouchMode = true
        requestFocus()
        callback = ViewCallback(this, 2)
        webViewClient = VpaidWebViewClient(this, 1)
    }

    override suspend fun getAdPayload(): String? {
        return model.payload
    }

    override suspend fun prepare(data: Any?, options: AdOptions?, index: Int) {
        // Data of any other type returns silently, and no WebView is created.
        val newModel = data as? VpaidAdModel ?: return
        model = newModel
        adDuration = newModel.creative.duration
        params = options as? AdConfig
        adIndex = index
        // Only the first InteractivityExtension counts. If there is none, the WebView stays
        // non-clickable and non-focusable, and the centre key is ignored.
        val interactivity = newModel.extensions.firstOrNull { it is InteractivityExtension } as? InteractivityExtension
        interactive = interactivity?.enabled ?: false
        params?.playbackEvents?.send(AdLoading())

        // Maps the VPAID event names to the matching VAST tracking events.
        val map = LinkedHashMap<String, StatusMessage?>()
        // A later event of the same type overwrites the map entry. fireVastEvent still re-filters
        // all tracking events by type, so two COMPLETE events fire both URLs.
        for (event in model.trackingEvents) {
            when (event?.type) {
                TrackingEventType.AD_STARTED -> map["AdStarted"] = event
                TrackingEventType.AD_SKIPPED -> map["AdSkipped"] = event
                TrackingEventType.VIDEO_START -> map["AdVideoStart"] = event
                TrackingEventType.FIRST_QUARTILE -> map["AdVideoFirstQuartile"] = event
                TrackingEventType.MIDPOINT -> map["AdVideoMidpoint"] = event
                TrackingEventType.THIRD_QUARTILE -> map["AdVideoThirdQuartile"] = event
                TrackingEventType.COMPLETE -> map["AdVideoComplete"] = event
                TrackingEventType.ACCEPT_INVITATION -> map["AdUserAcceptInvitation"] = event
                TrackingEventType.MINIMIZE -> map["AdUserMinimize"] = event
                TrackingEventType.CLOSE -> map["AdUserClose"] = event
                TrackingEventType.PAUSE -> map["AdPaused"] = event
                TrackingEventType.RESUME -> map["AdPlaying"] = event
                TrackingEventType.MUTE -> map["AdMute"] = event
                TrackingEventType.UNMUTE -> map["AdUnmute"] = event
                else -> {}
            }
        }
        vastEventMap = map.toMap()

        webView = WebView(viewContext)
        webView.setBackgroundColor(0)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.isClickable = interactive
        webView.isFocusable = interactive
        webView.isFocusableInTouchMode = interactive
        eventController = VpaidEventController(webView, this)
        // The page script reaches this view as androidVpaidView and the event controller as
        // androidVpaidEvents.
        webView.addJavascriptInterface(this, "androidVpaidView")
        webView.addJavascriptInterface(eventController, "androidVpaidEvents")
        webView.addOnLayoutChangeListener(LayoutChangeListener(this, 10))
        webView.webChromeClient = VpaidChromeClient()
        webView.clearCache(true)
        webView.layoutParams = FrameLayout.LayoutParams(-1, -1)
        webView.isScrollContainer = false
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.setInitialScale(1)
        webView.id = View.generateViewId()
        webView.webViewClient = this.webViewClient
        webView.setOnTouchListener(TouchHandler(this, 6))

        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.allowFileAccessFromFileURLs = false
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.cacheMode = 2
        settings.setSupportZoom(false)
        settings.domStorageEnabled = true
        settings.allowFileAccess = false
        settings.allowContentAccess = true
        settings.mixedContentMode = 0
        settings.mediaPlaybackRequiresUserGesture = false
        addView(webView)

        // The VPAID script is loaded inside a full-screen slot of a local page.
        val html = "\n        <html>\n            <head>\n                <meta name=\"viewport\" content=\"\n                    width=device-width\n                    height=device-height\n                    initial-scale=1.0, \n                    minimum-scale=1.0, \n                    maximum-scale=1.0, \n                    user-scalable=no\"></meta>\n                <style>\n                    html {\n                        display: block;\n                        overflow: hidden;\n                        margin: 0;\n                        padding: 0;\n                        width: 100vw !important;\n                        height: 100vh !important;\n                    }\n                    body {\n                        display: block;\n                        overflow: hidden;\n                        position: relative;\n                        width: 100vw !important;\n                        height: 100vh !important;\n                        outline: 10px solid #666;\n                        margin: 0;\n                        padding: 0;\n                    }\n                    #vpaid-slot {\n                        display: block;\n                        overflow: hidden;\n                        margin: 0 !important;\n                        padding: 0 !important;\n                        width: 100vw !important;\n                        height: 100vh !important;\n                        position: absolute;\n                        top: 0vh !important;\n                        left: 0 !important;\n                    }\n                    \n                    #video-slot {\n                        display: block;\n                        overflow: hidden;\n                        margin: 0 !important;\n                        padding: 0 !important;\n                        width: 100vw !important;\n                        height: 100vh !important;\n                        position: absolute;\n                        top: 0vh !important;\n                        left: 0 !important;\n                    }\n                    \n                    .valvoro-expanded {\n                        width: 100vw !important;\n                        height: 100vh !important;\n                        position: absolute;\n                        top: 0 !important;\n                        left: 0 !important;\n                    }\n                    \n                    #iframe-slot {\n                        width: 100%;\n                        height: 100%\n                    }\n                    \n                </style>\n            </head>\n            <body>\n                <video id=\"video-slot\"></video>\n                <div id=\"vpaid-slot\">\n                    <script src=\"" +
            TextUtils.htmlEncode(model.scriptUrl) +
            "\"></script>\n                </div>\n            </body>\n        </html>\n    "
        // model.scriptUrl was HTML-encoded before going into the src attribute, so quotes in the
        // URL cannot end the attribute. Relative URLs in the page resolve against the base URL.
        webView.loadDataWithBaseURL("http://localhost/", html, "text/html", null, null)
        // loadDataWithBaseURL returns before the page loads, so AdPrepared is sent before the ad
        // script has run.
        params?.adEvents?.onEvent(AdPrepared(buildAdEvent(null, null)))
    }

    override suspend fun getViews(): Any? {
        return listOf(this)
    }

    override suspend fun getAdConfig(): String? {
        return model.scriptUrl
    }

    override suspend fun getAdBaseUrl(): String? {
        return model.baseUrl
    }

    override suspend fun getAdSource(): String? {
        // Returns the URL of the first ScriptItem extension, or null if there is none.
        return model.extensions.filterIsInstance<ScriptItem>().firstOrNull()?.url
    }

    override suspend fun start() {
    }

    override suspend fun delay(l: Long, i: Int) {
        mutableState.value = AdFailed
    }

    override suspend fun isMuted(): Boolean? {
        return model.muted
    }

    override suspend fun getAdDurationMillis(): Int? {
        // adDuration is in seconds, from the creative or from onAdDuration. For example, 30
        // becomes 30000.
        return adDuration * 1000
    }

    override suspend fun stopAd() {
        // The stop command is posted first, then the event-loop task is launched.
        ColorAndNavHelpers.postToWebView(webView, "window.vpaidAd.stopAd()")
        getEventLoop()
    }

    override suspend fun getAdTitle(): String? {
        return model.title
    }

    fun getEventLoop() {
        val tag = CoroutineTag(CoroutineTags.DEFAULT, 3)
        // The task runs in this view's own scope on Main.immediate, so it starts without a
        // dispatch when already on the main thread.
        AdSkipButtonController.launch(this, Dispatchers.Main.immediate.plus(tag), block = EventLoopTask(this, null, 29))
    }

    fun buildAdEvent(integer: Int?, str: String?): AdPrepareResult {
        // The source URL comes from the first ScriptItem extension. sessionIndex is read from
        // AdSession.counter when the result is built, not when the ad was prepared.
        val gu = model.extensions.firstOrNull { it is ScriptItem } as? ScriptItem
        val adParams = params?.adParams
        return AdPrepareResult(
            model.id,
            model.baseUrl, adParams, model.scriptUrl,
            model.payload, model.title,
            str, integer,
            sourceUrl = gu?.url, muted = model.muted,
            adIndex = adIndex, sessionIndex = AdSession.counter.get()
        )
    }

    fun fireTrackingUri(uri: Uri) {
        val s = uri.toString()
        val map = params?.queryParams
        val map1 = params?.macros
        // Query params are appended before macros are replaced, so macros inside appended params
        // are also substituted. Normalizing comes last.
        val uri1 = Uri.parse(ViewFinder.normalize(ViewFinder.replaceMacros(ViewFinder.appendParams(s, map), map1)))
        // The request runs on Dispatchers.IO in this view's scope, so release() cancels it.
        AdSkipButtonController.launch(this, Dispatchers.IO, block = TrackingPixelTask(uri1, this, null))
    }

    @JavascriptInterface
    fun onAdDuration(n: Int) {
        // The script calls this through androidVpaidView. Its value replaces the creative's
        // duration for getAdDurationMillis.
        adDuration = n
    }

    @JavascriptInterface
    fun onAdExpanded(z: Boolean) {
        // The expanded flag is ignored. The ad is simply resized to the current slot.
        resizeAd()
    }

    @JavascriptInterface
    fun onAdRemainingTimeChanged(i: Int) {
        params?.playbackEvents?.send(AdRemainingTime(i))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The flag is used once. Clearing it means a later attach does nothing unless window focus
        // is lost again.
        if (resumeOnAttach) {
            pauseAd()
            resumeOnAttach = false
        }
    }

    override fun onKeyDown(i: Int, keyEvent: KeyEvent): Boolean {
        // When the ad is interactive, the centre key moves focus into the WebView and marks the
        // state skipped. Keys 22 and 21 go to keyEvents only while the WebView lacks focus. Every
        // key is also passed to super.
        if (i == 23 && interactive) {
            webView.requestFocus()
            val skipped = AdSkipped()
            mutableState.value = skipped
        } else if (i == 22 || i == 21) {
            if (!webView.hasFocus()) {
                params?.keyEvents?.offer(KeyPressed(i, keyEvent))
            }
        }
        return super.onKeyDown(i, keyEvent)
    }

    @JavascriptInterface
    fun onVolumeData(j: Double) {
        // Mute and unmute fire only on a crossing of zero. For example, 0.5 then 0.0 fires AdMute,
        // and 0.0 then 0.3 fires AdUnmute. A change from 0.5 to 0.8 fires nothing.
        if (volume > 0.0 && j == 0.0) {
            fireVastEvent("AdMute")
        }
        if (volume == 0.0 && j > 0.0) {
            fireVastEvent("AdUnmute")
        }
        volume = j
    }

    @JavascriptInterface
    fun onVpaidVersion(s: String) {
        // The version is accepted as soon as any entry of VpaidConstants.versions accepts it. Only
        // a version that no entry accepts reaches the error path.
        for (regex in VpaidConstants.versions) {
            if (regex.f(s)) {
                return
            }
        }
        // The error URLs get only the general error code. The message naming the version goes to
        // the MediaError and AdErrorEvent events.
        reportError(VpaidError("General VPAID error"))
        val on = VpaidError("Incorrect VPAID version \"" + s + "\"")
        params?.adEvents?.onEvent(MediaError(buildAdEvent(null, null), on))
        params?.adEvents?.onEvent(AdErrorEvent(buildAdEvent(null, null), on))
        AdSkipButtonController.launch(this, block = ConfigurationLoader(this, null, 28))
    }

    override fun onWindowFocusChanged(z: Boolean) {
        super.onWindowFocusChanged(z)
        // Losing window focus after focus was recorded arms resumeOnAttach. Gaining focus always
        // posts resumeAd.
        if (!z && wasFocused) {
            resumeOnAttach = true
        }
        if (z) {
            resumeAd()
        }
    }

    fun pauseAd() {
        ColorAndNavHelpers.postToWebView(webView, "window.vpaidAd.pauseAd()")
    }

    fun resizeAd() {
        // The script is guarded by window.vpaidAd, so it does nothing before the ad object exists.
        // The size passed is the #vpaid-slot client size.
        val script = HostInetAddress.trimIndent("\n                if (window.vpaidAd) {\n                    var box = document.querySelector('#vpaid-slot');\n                    window.vpaidAd.resizeAd(box.clientWidth, box.clientHeight, \"normal\");\n                    console.log(box.clientWidth);\n                }\n            ")
        ColorAndNavHelpers.postToWebView(webView, script)
    }

    fun resumeAd() {
        ColorAndNavHelpers.postToWebView(webView, "window.vpaidAd.resumeAd()")
    }

    override fun release() {
        // release() may run before prepare() created the WebView. The guard avoids the lateinit
        // exception.
        if (::webView.isInitialized) {
            webView.destroy()
        }
        JobUtils.cancel(coroutineContext, null)
    }

    fun handleClick(uri: Uri) {
        // The ad is paused before the click handler runs, so it stops while the click target
        // opens.
        pauseAd()
        params?.clickHandler?.invoke(ClickAction(8, this, uri))
    }

    fun fireVastEvent(s: String) {
        // VPAID names without a mapping, and mapped events with a null type, fire nothing.
        // Otherwise the tracking URL of every event of that type is fired.
        val statusMessage = vastEventMap[s]
        if (statusMessage != null) {
            val type = statusMessage.type
            if (type != null) {
                val list1 = model.trackingEvents.filter { it?.type == type }
                val list2 = ArrayList<Uri>()
                for (item in list1) {
                    val uri = Uri.parse(item?.url)
                    if (uri != null) {
                        list2.add(uri)
                    }
                }
                for (uri in list2) {
                    fireTrackingUri(uri)
                }
            }
        }
    }

    fun reportError(pn: ErrorCode) {
        val map = LinkedHashMap<String, String>()
        params?.macros?.let {
            map.putAll(it)
        }
        // [ERRORCODE] is written after the caller's macros, so it overrides any macro with the
        // same key. For example, a code of 405 puts "405" in its place.
        map.put("[ERRORCODE]", pn.code().toString())
        val list = model.errorUrls.map { s: String ->
            val s1 = ViewFinder.replaceMacros(s, map)
            ViewFinder.normalize(ViewFinder.appendParams(s1, params?.queryParams))
        }
        // All error URLs go to a single task on Dispatchers.IO in this view's scope.
        AdSkipButtonController.launch(this, Dispatchers.IO, block = ErrorCodeTask(list, this, null, 7))
    }
}
