/*
 * Turns a Back key-down on a web view into history navigation while the mid-roll manager's web
 * view can go back, and consumes that event; any other key is left unhandled.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

public final class BackKeyListener
        implements View.OnKeyListener {
    public final MidRollEventHandler owner;

    public BackKeyListener(MidRollEventHandler midRollEventHandler) {
        this.owner = midRollEventHandler;
    }

    @Override
    public final boolean onKey(View view,
                               int i,
                               KeyEvent keyEvent) {
        // History is checked on the manager's web view, but it is the passed-in view that goes
        // back.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK &&
            ((MidrollAdManager) owner.adManager).webView.canGoBack()) {
            ((WebView) view).goBack();
            return true;
        }
        return false;
    }
}
