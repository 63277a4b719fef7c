/*
 * WebView client that, on each navigation request, reads the request URL and the view's tag, then
 * hands the decision to the String-URL overload of shouldOverrideUrlLoading. Page-finished events
 * pass straight to the parent.
 */
package nsk.ads.sdk.library.adsmanagment.ads.parent;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.webkit.WebViewClientCompat;

import java.util.Objects;

public final class AdWebViewClient extends WebViewClientCompat {
    @Override
    public final void onPageFinished(WebView webView, String str) {
        Objects.toString(webView != null ? webView.getTag() : null);
        super.onPageFinished(webView, str);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // getClass() throws NullPointerException on a null view or request before anything else is
        // read.
        webView.getClass();
        webResourceRequest.getClass();
        Uri url = webResourceRequest.getUrl();
        Object tag = webView.getTag();
        Objects.toString(url);
        Objects.toString(tag);
        return shouldOverrideUrlLoading(webView, webResourceRequest.getUrl().toString());
    }
}
