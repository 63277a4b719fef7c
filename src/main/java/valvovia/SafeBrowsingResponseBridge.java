/*
 * Turns a boundary InvocationHandler into a framework SafeBrowsingResponse through the stored
 * WebView converter. The converter's result is cast, so anything other than a SafeBrowsingResponse
 * throws ClassCastException.
 */
package valvovia;

import android.webkit.SafeBrowsingResponse;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class SafeBrowsingResponseBridge {

    public final WebkitToCompatConverterBoundaryInterface converter;

    public SafeBrowsingResponseBridge(WebkitToCompatConverterBoundaryInterface webkitToCompatConverterBoundaryInterface) {
        this.converter = webkitToCompatConverterBoundaryInterface;
    }

    public final SafeBrowsingResponse toSafeBrowsingResponse(InvocationHandler invocationHandler) {
        return (SafeBrowsingResponse) this.converter.convertSafeBrowsingResponse(invocationHandler);
    }
}
