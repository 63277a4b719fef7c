package valvovia

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The web client of a bank's page (WebViewFragment): [onPageLoaded] once a page is shown; the page
 * hands back to the app by leaving for another address (the bank's return page), which calls
 * [onFinished]; a page that cannot be loaded goes to [onError] with the web view's description.
 */
class CallbackWebViewClient(
    private val onPageLoaded: () -> Unit,
    private val onFinished: () -> Unit,
    private val onError: ((String) -> Unit)?,
) : WebViewClient() {

    /** The bank's page: the first address opened. */
    private var firstUrl: String? = null
    private var finished = false

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        if (firstUrl == null) firstUrl = url
    }

    override fun onPageFinished(view: WebView, url: String?) {
        onPageLoaded()
        if (firstUrl != null && url != firstUrl && !finished) {
            finished = true
            onFinished()
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) onError?.invoke(error.description.toString())
    }
}
