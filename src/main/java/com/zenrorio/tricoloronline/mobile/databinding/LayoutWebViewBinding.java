/*
 * Binds a frame holding a WebView and a ProgressBar, both looked up by id from one root.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of layout_web_view.xml, as the generator writes it. */
public final class LayoutWebViewBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ProgressBar progressView;
    public final WebView webView;

    private LayoutWebViewBinding(FrameLayout rootView, ProgressBar progressView, WebView webView) {
        this.rootView = rootView;
        this.progressView = progressView;
        this.webView = webView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutWebViewBinding bind(View rootView) {
        // The two lookups run in argument order, progressView then webView. Either result is
        // stored even when null, and the cast throws ClassCastException unless the root is a
        // FrameLayout.
        return new LayoutWebViewBinding((FrameLayout) rootView, rootView.findViewById(R.id.progressView), rootView.findViewById(R.id.webView));
    }
}
