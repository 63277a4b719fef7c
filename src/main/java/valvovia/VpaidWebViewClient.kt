/*
 * Runs a VPAID creative inside a WebView for one of two host layouts, chosen by kind: 0 treats
 * layout as ControlsHandler and any other value treats it as VpaidAdView. The callbacks cast
 * layout without checking, so it must be of the matching type. When a page finishes loading,
 * injected scripts get the VPAID ad object, register event forwarding, build the creative data and
 * environment, and call initAd. Every navigation is intercepted and passed to the host's
 * handleClick, and it sets pageHandled, which stops later page loads from repeating the setup.
 * Load and HTTP errors are turned into the host's error reports.
 */
package valvovia

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

class VpaidWebViewClient(val layout: FrameLayout, val kind: Int) : WebViewClient() {
    // Set once a navigation was intercepted; later page loads skip the VPAID setup
    var pageHandled = false

    /**
     * Escapes backslashes first and single quotes second, so text can sit inside a single-quoted
     * JS string. Reversing the order would double the backslash added before each quote. Example:
     * a'b\c becomes a\'b\\c.
     */
    private fun escapeJs(text: String): String = text.replace("\\", "\\\\").replace("'", "\\'")
    override fun onPageFinished(view: WebView?, url: String?) {
        when(kind) {
            0 -> {
                (layout as ControlsHandler).let { controlsHandler ->
                    with(controlsHandler) {
                        // Both branches call the base handler first, then skip all setup once a
                        // navigation has been intercepted.
                        super.onPageFinished(view, url)
                        if (!pageHandled) {
                            // Only a creative whose first media parameter is of type JS gets the
                            // VPAID setup. An empty parameter list yields null and skips it.
                            if (model.parameters.firstOrNull()?.type == MediaFileType.JS) {
                                // window.vpaidAd is set before every later script, because the
                                // subscribe calls and initAd are all made on it.
                                webView.postToWebView("window.vpaidAd = window.getVPAIDAd()")
                                // fireEvent is called once per event name. This list differs from
                                // the VpaidAdView branch, which has AdRemainingTimeChange and
                                // AdInteraction in place of AdInteractiveShow and
                                // AdInteractiveHide.
                                eventController.also { eventController ->
                                    with(eventController) {
                                        fireEvent("AdLoaded")
                                        fireEvent("AdStopped")
                                        fireEvent("AdSkipped")
                                        fireEvent("AdPaused")
                                        fireEvent("AdPlaying")
                                        fireEvent("AdStarted")
                                        fireEvent("AdUserClose")
                                        fireEvent("AdVideoFirstQuartile")
                                        fireEvent("AdVideoMidpoint")
                                        fireEvent("AdVideoThirdQuartile")
                                        fireEvent("AdVideoComplete")
                                        fireEvent("AdUserAcceptInvitation")
                                        fireEvent("AdUserMinimize")
                                        fireEvent("AdExpandedChange")
                                        fireEvent("AdDurationChange")
                                        fireEvent("AdImpression")
                                        fireEvent("AdVolumeChange")
                                        fireEvent("AdInteractiveShow")
                                        fireEvent("AdInteractiveHide")
                                        // Each callback is defined as a global before the
                                        // subscribe call that names it. Both forward to
                                        // androidVpaidEvents: click-throughs pass url, id and
                                        // playerHandles, and errors pass the message through
                                        // JSON.stringify.
                                        webView.postToWebView(
                                            "\n            var onAdClickThruCallback = function(url, id, playerHandles){\n                androidVpaidEvents.onAdClickThruEvent(url, id, playerHandles)\n            }\n            "
                                        )
                                        webView.postToWebView("window.vpaidAd.subscribe(onAdClickThruCallback, \"AdClickThru\", null)")
                                        webView.postToWebView(
                                            "\n            var onAdErrorCallback = function(message){\n                androidVpaidEvents.onAdErrorEvent(JSON.stringify(message));\n            }\n            "
                                        )
                                        webView.postToWebView("window.vpaidAd.subscribe(onAdErrorCallback, \"AdError\", null)")
                                    }
                                }
                                // Spaces, newlines and tabs are stripped from the ad parameters,
                                // including inside values, and the result is then escaped.
                                // Example: {"a": 'b c'} becomes AdParameters: '{"a":\'bc\'}'.
                                webView.postToWebView(
                                    "var creativeData = { AdParameters: '" + escapeJs(model.params
                                        .filter { it != ' ' && it != '\n' && it != '\t' }
                                        .toString()) + "'}"
                                )
                                // getMediaPlayHead must exist before environmentVars, which stores
                                // it as mediaplayheadUpdateCallback. It returns what
                                // androidVpaidView.getMediaPlayHead reports.
                                webView.postToWebView(
                                    "\n            window.getMediaPlayHead = function() { \n                return androidVpaidView.getMediaPlayHead(); \n            };\n            "
                                )
                                // slot and videoSlot are looked up by id when this script runs, so
                                // the page must already contain the vpaid-slot and video-slot
                                // elements.
                                webView.postToWebView(
                                    "\n            var environmentVars = { \n                slot: document.getElementById('vpaid-slot'),\n                videoSlot: document.getElementById('video-slot'),\n                videoSlotCanAutoPlay: true,\n                mediaplayheadUpdateCallback: window.getMediaPlayHead\n            };"
                                )
                                // Arguments follow the VPAID initAd order: width, height, view
                                // mode "normal", desired bitrate -1, creative data and environment
                                // variables. trimIndent removes the leading and trailing blank
                                // lines and the common indentation.
                                webView.postToWebView(
                                    ("\n            window.vpaidAd.initAd(\n                " + model.width +
                                        ", \n                " + model.height +
                                        ", \n                \"normal\", \n                -1, \n                creativeData, \n                environmentVars\n            );\n        ").trimIndent()
                                )
                                // onAdReady is called once all setup scripts have been posted.
                                onAdReady()
                            }
                        }
                    }
                }
            }
            else -> {
                (layout as VpaidAdView).let { vpaidAdView ->
                    with(vpaidAdView) {
                        super.onPageFinished(view, url)
                        if (!pageHandled) {
                            // This branch has no media type check and uses runJavascript. The
                            // order is otherwise the same: ad object first, then events,
                            // callbacks, creative data and environment.
                            webView.runJavascript("window.vpaidAd = window.getVPAIDAd()")
                            eventController.also { eventController ->
                                with(eventController) {
                                    fireEvent("AdLoaded")
                                    fireEvent("AdStopped")
                                    fireEvent("AdSkipped")
                                    fireEvent("AdPaused")
                                    fireEvent("AdPlaying")
                                    fireEvent("AdStarted")
                                    fireEvent("AdUserClose")
                                    fireEvent("AdVideoFirstQuartile")
                                    fireEvent("AdVideoMidpoint")
                                    fireEvent("AdVideoThirdQuartile")
                                    fireEvent("AdVideoComplete")
                                    fireEvent("AdUserAcceptInvitation")
                                    fireEvent("AdUserMinimize")
                                    fireEvent("AdExpandedChange")
                                    fireEvent("AdDurationChange")
                                    fireEvent("AdImpression")
                                    fireEvent("AdVolumeChange")
                                    fireEvent("AdRemainingTimeChange")
                                    fireEvent("AdInteraction")
                                    webView.runJavascript(
                                        "\n            var onAdClickThruCallback = function(url, id, playerHandles){\n                androidVpaidEvents.onAdClickThruEvent(url, id, playerHandles)\n            }\n            "
                                    )
                                    webView.runJavascript("window.vpaidAd.subscribe(onAdClickThruCallback, \"AdClickThru\", null)")
                                    webView.runJavascript(
                                        "\n            var onAdErrorCallback = function(message){\n                androidVpaidEvents.onAdErrorEvent(JSON.stringify(message));\n            }\n            "
                                    )
                                    webView.runJavascript("window.vpaidAd.subscribe(onAdErrorCallback, \"AdError\", null)")
                                }
                            }
                            // Ad parameters come from model.creative.adParameters here and are
                            // stripped and escaped the same way as in the other branch.
                            webView.runJavascript(
                                "var creativeData = { AdParameters: '" + escapeJs(model.creative.adParameters
                                    .filter { it != ' ' && it != '\n' && it != '\t' }
                                    .toString()) + "'}"
                            )
                            // Unlike the ControlsHandler branch, this environment has no
                            // mediaplayheadUpdateCallback.
                            webView.runJavascript(
                                "\n            var environmentVars = { \n                slot: document.getElementById('vpaid-slot'),\n                videoSlot: document.getElementById('video-slot'),\n                videoSlotCanAutoPlay: true\n            };"
                            )
                            // The version string returned by the ad's handshakeVersion('2.0') goes
                            // to androidVpaidView.onVpaidVersion before initAd runs.
                            webView.runJavascript("androidVpaidView.onVpaidVersion(window.vpaidAd.handshakeVersion('2.0'));")
                            // Width and height come from the vpaid-slot element's client size when
                            // the script runs. The view mode is "fullscreen", and
                            // model.creative.duration fills the fourth initAd argument.
                            webView.runJavascript(
                                ("\n            var box = document.querySelector('#vpaid-slot');\n            window.vpaidAd.initAd(\n                box.clientWidth, \n                box.clientHeight, \n                \"fullscreen\", \n                " +
                                    model.creative.duration +
                                    ", \n                creativeData, \n                environmentVars\n            );\n        ").trimIndent()
                            )
                            resizeAd()
                        }
                    }
                }
            }
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        when(kind) {
            0 -> {
                (layout as ControlsHandler).let { controlsHandler ->
                    with(controlsHandler) {
                        // Favicon failures are ignored. A null request turns its url into the
                        // string "null", which does not match.
                        if (request?.url.toString().contains("/favicon.ico")) {
                            return@with
                        }

                        // Descriptions are compared with exact Chromium net error strings, and a
                        // null error becomes "null", which falls to the last branch. Each case
                        // launches an ErrorStateUpdate and posts a PlayerError on the callbacks'
                        // event sink, with numbers that differ per case; for example, a refused
                        // connection posts PlayerError(3).
                        if (error?.description.toString() == "net::ERR_CONNECTION_REFUSED") {
                            ScopeLaunchers.launch(controlsHandler, null, null, ErrorStateUpdate(2, null, 2), 3)
                            callbacks?.let { (it.events as EventSink).post(PlayerError(3)) }
                        } else if (error?.description.toString() == "net::ERR_BLOCKED_BY_ORB") {
                            ScopeLaunchers.launch(controlsHandler, null, null, ErrorStateUpdate(2, null, 3), 3)
                            callbacks?.let { (it.events as EventSink).post(PlayerError(6)) }
                        } else {
                            ScopeLaunchers.launch(controlsHandler, null, null, ErrorStateUpdate(2, null, 4), 3)
                            callbacks?.let { (it.events as EventSink).post(PlayerError(5)) }
                        }
                    }
                }
            }
            else -> {
                // Hosts other than ControlsHandler get only the default handling for load errors.
                super.onReceivedError(view, request, error)
            }
        }
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse
    ) {
        when(kind) {
            0 -> {
                (layout as ControlsHandler).let { controlsHandler ->
                    with(controlsHandler) {
                        // The URL is that of the first media parameter, or null if there is none.
                        // If parsing throws, the whole method returns and nothing is reported.
                        val cspUri = try {
                            Uri.parse(model.parameters.firstOrNull()?.url)
                        } catch (exception: Exception) {
                            return
                        }
                        // Only an HTTP error on the creative's own URL is handled. Errors on other
                        // resources the page loads are ignored, and Uri equality compares the full
                        // string forms.
                        if (request?.url == cspUri) {
                            ScopeLaunchers.launch(controlsHandler, null, null, ErrorStateUpdate(2, null, 5), 3)
                            callbacks?.let { (it.events as EventSink).post(PlayerError(5)) }
                            // After reporting, listeners get ControlsHandlerAction 8 and adIndex
                            // returns to 0.
                            multicast.notifyListeners(ControlsHandlerAction(controlsHandler, 8))
                            adIndex = 0
                        }
                    }
                }
            }
            else -> {
                (layout as VpaidAdView).let { vpaidAdView ->
                    with(vpaidAdView) {
                        val cspUri = try {
                            Uri.parse(model.url)
                        } catch (exception: Exception) {
                            return
                        }
                        if (request?.url == cspUri) {
                            // A 404 is reported as VpaidErrorCode(1) and any other status as
                            // VpaidErrorCode(4), both to reportError and to the optional error
                            // listener.
                            if (errorResponse.statusCode == 404) {
                                reportError(VpaidErrorCode(1))
                                params?.errorListener?.onError(AdErrorEvent(buildAdEvent(null, null), VpaidErrorCode(1)))
                            } else {
                                reportError(VpaidErrorCode(4))
                                params?.errorListener?.onError(AdErrorEvent(buildAdEvent(null, null), VpaidErrorCode(4)))
                            }
                            // Whatever the status, the action listener then receives Unlock for
                            // this view, and the event loop starts.
                            params?.actionListener?.dispatch(Unlock(vpaidAdView))
                            startEventLoop()
                        }
                    }
                }
            }
        }
    }

    /**
     * Returning true stops the WebView from loading the URL itself. The URL goes to the host's
     * handleClick instead, and pageHandled makes any later onPageFinished skip the setup.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        when(kind) {
            0 -> {
                Uri.parse(url).let {
                    (layout as ControlsHandler).let { controlsHandler ->
                        with(controlsHandler) {
                            handleClick(it)
                            pageHandled = true
                            return true
                        }
                    }
                }
            }
            else -> {
                Uri.parse(url).let {
                    (layout as VpaidAdView).let { vpaidAdView ->
                        with(vpaidAdView) {
                            handleClick(it)
                            pageHandled = true
                            return true
                        }
                    }
                }
            }
        }
    }

    /**
     * Request-based variant of the override above, with the same behaviour for both kinds.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        when(kind) {
            0 -> {
                (layout as ControlsHandler).let { controlsHandler ->
                    with(controlsHandler) {
                        handleClick(request.url)
                        pageHandled = true
                        return true
                    }
                }
            }
            else -> {
                (layout as VpaidAdView).let { vpaidAdView ->
                    with(vpaidAdView) {
                        handleClick(request.url)
                        pageHandled = true
                        return true
                    }
                }
            }
        }
    }
}
