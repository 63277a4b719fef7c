/*
 * Adds web message listeners to a WebView through the support library's provider boundary.
 * getAdapter finds the provider wrapper for a WebView, keeping one per WebView when provider
 * caching is supported, and addMessageListener registers through it a listener wrapped first in a
 * MessageListenerAdapter and then in a DelegatingInvocationHandler.
 */
package valvovia;

import android.net.Uri;
import android.webkit.WebView;

import java.util.Set;
import java.util.WeakHashMap;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public abstract class WebMessageBridge {

    public static final WeakHashMap adapters;

    public static void addMessageListener(WebView webView, String jsObjectName, Set allowedOriginRules, PlayerEventListener listener) {
        if(!WebFeatures.WEB_MESSAGE_LISTENER.isSupported()) {
            throw WebFeatures.unsupported();
        }
        WebViewProviderHolder webViewProviderHolder = WebMessageBridge.getAdapter(webView);
        // The origin rules go to the provider as a String array, so a Set holding non-String
        // elements makes toArray throw ArrayStoreException.
        String[] strArray = (String[])allowedOriginRules.toArray(new String[0]);
        WebViewProviderBoundaryInterface providerBoundary = webViewProviderHolder.provider;
        MessageListenerAdapter listenerAdapter = new MessageListenerAdapter(listener, 0);
        providerBoundary.addWebMessageListener(jsObjectName, strArray, new DelegatingInvocationHandler(listenerAdapter));
    }

    public static WebViewProviderHolder getAdapter(WebView webView) {
        // without caching support a fresh provider wrapper is created every time
        if(!WebFeatures.PROVIDER_CACHING.isSupported()) {
            return new WebViewProviderHolder(WebViewProviders.FACTORY.createWebView(webView));
        }
        // Keys are weak, so a cached wrapper is dropped once its WebView is otherwise unreachable.
        WebViewProviderHolder webViewProviderHolder = (WebViewProviderHolder)WebMessageBridge.adapters.get(webView);
        if(webViewProviderHolder == null) {
            webViewProviderHolder = new WebViewProviderHolder(WebViewProviders.FACTORY.createWebView(webView));
            WebMessageBridge.adapters.put(webView, webViewProviderHolder);
        }
        return webViewProviderHolder;
    }

    static {
        Uri.parse("*");
        Uri.parse("");
        adapters = new WeakHashMap<>();
    }
}
