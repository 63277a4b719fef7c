/*
 * Binds the views of the subscription contents screen's layout to typed fields. bind looks up
 * every required child under a given root view and, only when all nine are found, passes them to
 * the private constructor. The screen then reaches its views through the final fields, and getRoot
 * returns the root. The fields are set once and never change.
 */
package valvovia;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of ac_subscription_details.xml (the subscription contents screen). */
public final class AcSubscriptionDetailsBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The view handed to bind, cast to LinearLayout; getRoot returns it.
     */
    public final LinearLayout rootView;
    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    public final SwipeRefreshLayout srlFeeds;
    public final RecyclerView rvFeeds;
    public final ProgressBar progressBar;
    public final LinearLayout errorLayout;
    public final TextView tvLoadFeedError;
    public final Button btnRetryLoadFeed;

    /**
     * Private, so instances come only from bind, which passes no null view.
     */
    private AcSubscriptionDetailsBinding(LinearLayout rootView, AppBarLayout appBar, Toolbar toolbar, SwipeRefreshLayout srlFeeds,
                                         RecyclerView rvFeeds, ProgressBar progressBar, LinearLayout errorLayout,
                                         TextView tvLoadFeedError, Button btnRetryLoadFeed) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.srlFeeds = srlFeeds;
        this.rvFeeds = rvFeeds;
        this.progressBar = progressBar;
        this.errorLayout = errorLayout;
        this.tvLoadFeedError = tvLoadFeedError;
        this.btnRetryLoadFeed = btnRetryLoadFeed;
    }

    /**
     * The return type is narrowed from View to LinearLayout, so callers get the concrete root type
     * without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AcSubscriptionDetailsBinding bind(View rootView) {
        // id always holds the id of the lookup in progress, so when the chain stops early, the
        // exception below names the first missing view. For example, if the toolbar is found but
        // srlFeeds is not, id still holds R.id.srlFeeds.
        int id = R.id.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                id = R.id.srlFeeds;
                SwipeRefreshLayout srlFeeds = ViewBindings.findChildViewById(rootView, id);
                if (srlFeeds != null) {
                    id = R.id.rvFeeds;
                    RecyclerView rvFeeds = ViewBindings.findChildViewById(rootView, id);
                    if (rvFeeds != null) {
                        id = R.id.progressBar;
                        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            id = R.id.errorLayout;
                            LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
                            if (errorLayout != null) {
                                id = R.id.tvLoadFeedError;
                                TextView tvLoadFeedError = ViewBindings.findChildViewById(rootView, id);
                                if (tvLoadFeedError != null) {
                                    id = R.id.btnRetryLoadFeed;
                                    Button btnRetryLoadFeed = ViewBindings.findChildViewById(rootView, id);
                                    if (btnRetryLoadFeed != null) {
                                        // The root must itself be a LinearLayout; any other root
                                        // throws ClassCastException here, even when every child
                                        // was found.
                                        return new AcSubscriptionDetailsBinding((LinearLayout) rootView, appBar, toolbar, srlFeeds, rvFeeds,
                                                progressBar, errorLayout, tvLoadFeedError, btnRetryLoadFeed);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null. getResourceName turns the failing id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
