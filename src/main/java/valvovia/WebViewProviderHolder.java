/*
 * Holds one WebView provider boundary interface, fixed at construction.
 */
package valvovia;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public final class WebViewProviderHolder {
    public final WebViewProviderBoundaryInterface provider;

    public WebViewProviderHolder(WebViewProviderBoundaryInterface provider) {
        this.provider = provider;
    }
}
