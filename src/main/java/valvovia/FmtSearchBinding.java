/*
 * Holds typed references to the search screen's views: the category list, the search field, the
 * erase, filter and voice frames, the shimmer preloader, and the error and hint views. inflate
 * builds the view tree from fmt_search and hands it to bind. bind passes the root to
 * SearchFragmentBinder.BINDER and casts what it returns. The public constructor takes every view
 * in field order.
 */
package valvovia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zenrorio.phoenix.util.RecyclerViewWithBottomInset;

/** View binding of fmt_search.xml (the search screen), as the generator writes it; its bind is SearchFragmentBinder. */
public final class FmtSearchBinding implements androidx.viewbinding.ViewBinding {
    public final RecyclerViewWithBottomInset categoriesRecyclerView;
    public final ConstraintLayout rootView;
    public final View divider;
    public final FrameLayout eraseFrame;
    public final TextView errorTitle;
    public final FrameLayout filterFrame;
    public final FrameLayout fullscreenError;
    public final TextView initialHint;
    public final ImageView noInternetIcon;
    public final ShimmerFrameLayout preloader;
    public final EditText searchEditText;
    public final Toolbar toolbar;
    public final FrameLayout voiceSearchFrame;

    public FmtSearchBinding(RecyclerViewWithBottomInset categoriesRecyclerView, ConstraintLayout rootView, View divider, FrameLayout eraseFrame,
                            TextView errorTitle, FrameLayout filterFrame, FrameLayout fullscreenError, TextView initialHint, ImageView noInternetIcon,
                            ShimmerFrameLayout preloader, EditText searchEditText, Toolbar toolbar, FrameLayout voiceSearchFrame) {
        this.categoriesRecyclerView = categoriesRecyclerView;
        this.rootView = rootView;
        this.divider = divider;
        this.eraseFrame = eraseFrame;
        this.errorTitle = errorTitle;
        this.filterFrame = filterFrame;
        this.fullscreenError = fullscreenError;
        this.initialHint = initialHint;
        this.noInternetIcon = noInternetIcon;
        this.preloader = preloader;
        this.searchEditText = searchEditText;
        this.toolbar = toolbar;
        this.voiceSearchFrame = voiceSearchFrame;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The view is always inflated unattached and then added by hand. When attachToParent is true,
     * parent must be non-null or addView throws NullPointerException. When attachToParent is
     * false, parent only supplies the root's layout params.
     */
    public static FmtSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.zenrorio.tricoloronline.mobile.R.layout.fmt_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FmtSearchBinding bind(View view) {
        // The cast throws ClassCastException if BINDER returns anything other than an
        // FmtSearchBinding.
        return (FmtSearchBinding) SearchFragmentBinder.BINDER.invoke(view);
    }
}
