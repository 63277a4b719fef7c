/*
 * Binds an FAQ answer layout: an AppBarLayout with a toolbar, a title text and a WebView, all
 * under a LinearLayout root that getRoot returns.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_faq_answer.xml, as the generator writes it. */
public final class FmtFaqAnswerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppBarLayout appBarLayout;
    public final Toolbar toolbar;
    public final TextView titleView;
    public final WebView webView;

    private FmtFaqAnswerBinding(LinearLayout rootView, AppBarLayout appBarLayout, Toolbar toolbar, TextView titleView, WebView webView) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.webView = webView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FmtFaqAnswerBinding bind(View rootView) {
        // The four lookups run in parameter order. Any id absent from the tree leaves its field
        // null, and the root cast throws ClassCastException for a non-LinearLayout root.
        return new FmtFaqAnswerBinding((LinearLayout) rootView, rootView.findViewById(R.id.appBarLayout),
                rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.titleView), rootView.findViewById(R.id.webView));
    }
}
