/*
 * Holds the four views of an article screen (app bar, title text, toolbar and web view) in one
 * binding object. The constructor sets all four fields, and they are final.
 */
package valvovia;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

public final class ArticleViews implements BindingHolder {
    public final AppBarLayout appBar;
    public final TextView titleView;
    public final Toolbar toolbar;
    public final WebView webView;

    public ArticleViews(AppBarLayout appBarLayout, TextView textView, Toolbar toolbar, WebView webView) {
        this.appBar = appBarLayout;
        this.titleView = textView;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
