/*
 * Immutable value that pairs WebView init data with an ads-loader channel listener; equals,
 * hashCode and toString all use both.
 */
package valvovia;

import com.google.ads.interactivemedia.v3.impl.data.WebViewInitData;

public final class BridgeInitComponent {
    public final WebViewInitData webViewInitData;
    public final AdsLoaderChannelListener adsLoaderChannelListener;

    public BridgeInitComponent(final WebViewInitData webViewInitData, final AdsLoaderChannelListener adsLoaderChannelListener) {
        this.webViewInitData = webViewInitData;
        this.adsLoaderChannelListener = adsLoaderChannelListener;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BridgeInitComponent) {
            final BridgeInitComponent bridgeInitComponent = (BridgeInitComponent)o;
            // The init data is compared with equals, but the listener only by reference. Two
            // distinct listener objects therefore never make two components equal.
            if (this.webViewInitData.equals(bridgeInitComponent.webViewInitData) && this.adsLoaderChannelListener == bridgeInitComponent.adsLoaderChannelListener) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 0xF4243 equals 1000003. The init-data hash is XORed with it, multiplied by 1000003, then
        // XORed with the listener hash.
        return (this.webViewInitData.hashCode() ^ 0xF4243) * 1000003 ^ this.adsLoaderChannelListener.hashCode();
    }

    @Override
    public String toString() {
        final String string = this.webViewInitData.toString();
        final String string2 = this.adsLoaderChannelListener.toString();
        // The 63 covers the two fixed labels (36 plus 27 characters) and the extra 1 covers the
        // closing brace, so the builder never has to grow.
        final StringBuilder builder = new StringBuilder(string.length() + 63 + string2.length() + 1);
        StringBuilderUtils.appendFour(builder, "BridgeInitComponent{webViewInitData=", string, ", adsLoaderChannelListener=", string2);
        return builder.append("}").toString();
    }
}
