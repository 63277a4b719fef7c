/*
 * Turns an inflated series-detail layout into an FmtSeriesDetailBinding by finding each child view
 * by ID in a fixed order and wrapping nested layouts in their own bindings. Lookup stops at the
 * first required view that is absent, and a NullPointerException then names that view's resource.
 * BINDER is the single shared function object that maps a View to the binding as a Function1.
 */
package valvovia;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.flexbox.FlexboxLayout;
import com.zenrorio.phoenix.views.toolbar.AppToolbar;
import com.zenrorio.tricoloronline.mobile.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SeriesDetailBinder extends FunctionReferenceImpl implements Function1 {
    /**
     * Function reference metadata for a one-argument call to FmtSeriesDetailBinding.bind, with
     * flags 0.
     */
    public static final SeriesDetailBinder BINDER = new SeriesDetailBinder(1, FmtSeriesDetailBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/FmtSeriesDetailBinding;", 0);

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        // The argument must be a View; any other object makes this cast throw ClassCastException.
        View view = (View) o;
        // id holds the ID of the latest required lookup, so when a check fails, the exception at
        // the end names exactly that view.
        int id = R.id.actionButtonContainer;
        // Each lookup is nested inside the previous check, so later views are searched only after
        // all earlier ones were found. A view of the wrong class throws ClassCastException at its
        // cast, before any null check.
        LinearLayout actionButtonContainer = (LinearLayout) ViewLookup.findChildViewById(view, R.id.actionButtonContainer);
        if (actionButtonContainer != null) {
            id = R.id.appToolbar;
            AppToolbar appToolbar = (AppToolbar) ViewLookup.findChildViewById(view, R.id.appToolbar);
            if (appToolbar != null) {
                id = R.id.barrier;
                // The barrier only has to be present; it is not kept.
                if ((Barrier) ViewLookup.findChildViewById(view, R.id.barrier) != null) {
                    id = R.id.descriptionTextView;
                    TextView descriptionTextView = (TextView) ViewLookup.findChildViewById(view, R.id.descriptionTextView);
                    if (descriptionTextView != null) {
                        id = R.id.genresTextView;
                        TextView genresTextView = (TextView) ViewLookup.findChildViewById(view, R.id.genresTextView);
                        if (genresTextView != null) {
                            id = R.id.guideline;
                            // The guideline is also checked only for presence.
                            if ((Guideline) ViewLookup.findChildViewById(view, R.id.guideline) != null) {
                                // This lookup has no null check and does not set id, so its
                                // absence does not stop binding.
                                Guideline guidelineActionButtons = (Guideline) ViewLookup.findChildViewById(view, R.id.guideline_action_buttons);
                                id = R.id.layoutError;
                                View layoutError = ViewLookup.findChildViewById(view, R.id.layoutError);
                                if (layoutError != null) {
                                    // The included error layout gets its own binding from
                                    // ErrorLayoutBinding.bind.
                                    ErrorLayoutBinding errorBinding = ErrorLayoutBinding.bind(layoutError);
                                    id = R.id.layoutLoader;
                                    View layoutLoader = ViewLookup.findChildViewById(view, R.id.layoutLoader);
                                    if (layoutLoader != null) {
                                        // The loader must be a FrameLayout, or the cast throws;
                                        // the same view is passed as both arguments of its
                                        // ContainerBinding.
                                        FrameLayout loaderFrame = (FrameLayout) layoutLoader;
                                        ContainerBinding loaderBinding = new ContainerBinding(loaderFrame, loaderFrame);
                                        id = R.id.persons_feed;
                                        View personsFeed = ViewLookup.findChildViewById(view, R.id.persons_feed);
                                        if (personsFeed != null) {
                                            // Both feed containers, this one and
                                            // similar_films_feed, are bound through
                                            // ContainerBinding.bind.
                                            ContainerBinding personsFeedBinding = ContainerBinding.bind(personsFeed);
                                            id = R.id.posterImageView;
                                            ImageView posterImageView = (ImageView) ViewLookup.findChildViewById(view, R.id.posterImageView);
                                            if (posterImageView != null) {
                                                id = R.id.ratingFlexBoxLayout;
                                                FlexboxLayout ratingFlexBoxLayout = (FlexboxLayout) ViewLookup.findChildViewById(view, R.id.ratingFlexBoxLayout);
                                                if (ratingFlexBoxLayout != null) {
                                                    id = R.id.rightHolderTextView;
                                                    TextView rightHolderTextView = (TextView) ViewLookup.findChildViewById(view, R.id.rightHolderTextView);
                                                    if (rightHolderTextView != null) {
                                                        id = R.id.seriesNavigation;
                                                        // The navigation container must exist but is not
                                                        // stored.
                                                        if ((FragmentContainerView) ViewLookup.findChildViewById(view, R.id.seriesNavigation) != null) {
                                                            id = R.id.similar_films_feed;
                                                            View similarFilmsFeed = ViewLookup.findChildViewById(view, R.id.similar_films_feed);
                                                            if (similarFilmsFeed != null) {
                                                                ContainerBinding similarFilmsFeedBinding = ContainerBinding.bind(similarFilmsFeed);
                                                                id = R.id.subscriptionTextView;
                                                                TextView subscriptionTextView = (TextView) ViewLookup.findChildViewById(view, R.id.subscriptionTextView);
                                                                if (subscriptionTextView != null) {
                                                                    id = R.id.titleTextView;
                                                                    TextView titleTextView = (TextView) ViewLookup.findChildViewById(view, R.id.titleTextView);
                                                                    if (titleTextView != null) {
                                                                        id = R.id.yearAndCountries;
                                                                        TextView yearAndCountries = (TextView) ViewLookup.findChildViewById(view, R.id.yearAndCountries);
                                                                        if (yearAndCountries != null) {
                                                                            // The root itself must be a ConstraintLayout; it is
                                                                            // passed first, followed by the kept views and
                                                                            // bindings in lookup order.
                                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                                            return new FmtSeriesDetailBinding(root, actionButtonContainer, appToolbar, descriptionTextView, genresTextView,
                                                                                    errorBinding, loaderBinding, personsFeedBinding, posterImageView, ratingFlexBoxLayout, rightHolderTextView,
                                                                                    similarFilmsFeedBinding, subscriptionTextView, titleTextView, yearAndCountries);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a check fails; getResourceName turns id into its full resource name,
        // so a missing title view gives a message ending in id/titleTextView.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Arguments go straight to FunctionReferenceImpl: arity, owning class, method name, JVM
     * signature and flags.
     */
    public SeriesDetailBinder(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
