/*
 * Relays ad state changes into a WebView. setState, which is annotated for JavaScript access,
 * builds a mraid.fireStateChangeEvent call, and evaluateScript queues it on the WebView, where
 * ScriptResultCallback receives the result.
 */
package valvovia;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public final class MraidBridge {

    public final WebView webView;

    public MraidBridge(WebView webView) {
        webView.getClass();
        this.webView = webView;
    }

    public static void evaluateScript(MraidBridge bridge, String script) {
        // WebView.evaluateJavascript must be called on the UI thread, so it is posted there.
        bridge.webView.post(() -> bridge.webView.evaluateJavascript(script, new ScriptResultCallback()));
    }

    @JavascriptInterface
    public final void setState(AdState adState) {
        adState.getClass();
        adState.name();
        // adState's string form is placed between single quotes in the script. A null adState has
        // already failed at getClass with NullPointerException.
        evaluateScript(this, "mraid.fireStateChangeEvent('" + adState + "');");
    }
}
