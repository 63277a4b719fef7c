/*
 * Binds a description layout. Given its root view, it looks up each child by resource id and
 * builds a VodDescriptionBinding from the required ones; if a required child is missing, it throws
 * a NullPointerException naming the first one. It is a Kotlin function reference to
 * VodDescriptionBinding.bind, exposed as the single BINDER instance for use wherever a Function1
 * from View to binding is expected. Lookups run in a fixed order, and each is nested inside the
 * previous success, so no later view is searched once one fails.
 */
package valvovia;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zenrorio.tricoloronline.mobile.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class VodDescriptionBinder extends FunctionReferenceImpl implements Function1 {
    public static final VodDescriptionBinder BINDER;

    static {
        // The arguments are arity 1, the owner class, the function name and its signature, and
        // flags 0, as FunctionReferenceImpl expects.
        VodDescriptionBinder vodDescriptionBinder = new VodDescriptionBinder(1, VodDescriptionBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/LayoutVodDescriptionBinding;", 0);
        BINDER = vodDescriptionBinder;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // i always holds the id currently being looked up, so when a check fails, the exception
        // below reports exactly that view.
        int i = R.id.actionButtonContainer;
        LinearLayout actionButtonContainer = ViewBindings.findChildViewById(view, R.id.actionButtonContainer);
        if (actionButtonContainer != null) {
            // The action-button guideline and the description barrier are fetched without a null
            // check, so their absence never stops binding.
            Guideline guideline = ViewBindings.findChildViewById(view, R.id.actionButtonGuideline);
            i = R.id.barrier;
            // barrier, durationIcon and guideline are checked only for presence, and their
            // references are not kept in the binding.
            if (((Barrier) ViewBindings.findChildViewById(view, R.id.barrier)) != null) {
                Barrier barrier = ViewBindings.findChildViewById(view, R.id.descriptionBarrier);
                i = R.id.descriptionTextView;
                TextView descriptionTextView = ViewBindings.findChildViewById(view, R.id.descriptionTextView);
                if (descriptionTextView != null) {
                    i = R.id.durationIcon;
                    if (((ImageView) ViewBindings.findChildViewById(view, R.id.durationIcon)) != null) {
                        i = R.id.durationTextView;
                        TextView durationTextView = ViewBindings.findChildViewById(view, R.id.durationTextView);
                        if (durationTextView != null) {
                            i = R.id.genresTextView;
                            TextView genresTextView = ViewBindings.findChildViewById(view, R.id.genresTextView);
                            if (genresTextView != null) {
                                i = R.id.guideline;
                                if (((Guideline) ViewBindings.findChildViewById(view, R.id.guideline)) != null) {
                                    i = R.id.llDuration;
                                    LinearLayout llDuration = ViewBindings.findChildViewById(view, R.id.llDuration);
                                    if (llDuration != null) {
                                        i = R.id.persons_feed;
                                        View persons_feed = ViewBindings.findChildViewById(view, R.id.persons_feed);
                                        if (persons_feed != null) {
                                            // The persons_feed child is wrapped in its own nested
                                            // IllustratedErrorBinding, and similar_films_feed
                                            // below is handled the same way.
                                            IllustratedErrorBinding bind = IllustratedErrorBinding.bind(persons_feed);
                                            i = R.id.posterImageView;
                                            ImageView posterImageView = ViewBindings.findChildViewById(view, R.id.posterImageView);
                                            if (posterImageView != null) {
                                                i = R.id.ratingFlexBoxLayout;
                                                FlexboxLayout ratingFlexBoxLayout = ViewBindings.findChildViewById(view, R.id.ratingFlexBoxLayout);
                                                if (ratingFlexBoxLayout != null) {
                                                    i = R.id.rightHolderTextView;
                                                    TextView rightHolderTextView = ViewBindings.findChildViewById(view, R.id.rightHolderTextView);
                                                    if (rightHolderTextView != null) {
                                                        i = R.id.similar_films_feed;
                                                        View similar_films_feed = ViewBindings.findChildViewById(view, R.id.similar_films_feed);
                                                        if (similar_films_feed != null) {
                                                            IllustratedErrorBinding bind2 = IllustratedErrorBinding.bind(similar_films_feed);
                                                            i = R.id.subscriptionTextView;
                                                            TextView subscriptionTextView = ViewBindings.findChildViewById(view, R.id.subscriptionTextView);
                                                            if (subscriptionTextView != null) {
                                                                i = R.id.yearAndCountries;
                                                                TextView yearAndCountries = ViewBindings.findChildViewById(view, R.id.yearAndCountries);
                                                                if (yearAndCountries != null) {
                                                                    // The root must be a ConstraintLayout; otherwise
                                                                    // this cast throws ClassCastException even after
                                                                    // every child was found.
                                                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                                    // Passes the twelve found views and nested bindings
                                                                    // in the binding constructor's order. The
                                                                    // guidelines, barriers, durationIcon and the root
                                                                    // are not passed.
                                                                    return new VodDescriptionBinding(actionButtonContainer, descriptionTextView, durationTextView, genresTextView, llDuration, bind, posterImageView, ratingFlexBoxLayout, rightHolderTextView, bind2, subscriptionTextView, yearAndCountries);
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
        // Reached whenever a required child is null. For example, if descriptionTextView is
        // missing, i is R.id.descriptionTextView, and the message ends with that resource's full
        // name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Only forwards its arguments to FunctionReferenceImpl; BINDER is the instance built with
     * them.
     */
    public VodDescriptionBinder(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
