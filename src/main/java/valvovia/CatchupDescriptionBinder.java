/*
 * Turns an inflated catch-up description layout into a CatchupDescriptionBinding by finding each
 * required child view by ID. The shared instance is a Kotlin function reference to a bind(View)
 * method, so callers can pass it wherever a one-argument function is expected and call invoke with
 * the root view. Lookups run in a fixed order inside one labelled block. The first missing view
 * breaks out, and the ID recorded at that moment is reported by its resource name.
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

import com.zenrorio.tricoloronline.mobile.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CatchupDescriptionBinder extends FunctionReferenceImpl implements Function1 {
    /**
     * Single shared function reference; the arity 1 and the signature string describe the bind
     * method it stands for, which takes a View and returns the binding.
     */
    public static final CatchupDescriptionBinder instance = new CatchupDescriptionBinder(1, CatchupDescriptionBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/LayoutCatchupDescriptionBinding;", 0);

    @Override
    public final Object invoke(Object p0) {
        // The argument must be a View; anything else fails this cast before any lookup runs.
        View view = (View) p0;
        // Holds the ID currently being checked, so after a break it names exactly the view that
        // was absent.
        int missingId;
        // Each required view is looked up in turn; the first one missing leaves the block.
        lookup:
        {
            // The barrier must be present even though the binding is built without it; the same
            // rule holds for durationIcon and ratingImage.
            missingId = R.id.barrier;
            if ((Barrier) ViewBindings.findChildViewById(view, missingId) == null) {
                break lookup;
            }
            missingId = R.id.descriptionTextView;
            TextView descriptionTextView = ViewBindings.findChildViewById(view, missingId);
            if (descriptionTextView == null) {
                break lookup;
            }
            missingId = R.id.durationIcon;
            if ((ImageView) ViewBindings.findChildViewById(view, missingId) == null) {
                break lookup;
            }
            missingId = R.id.durationTextView;
            TextView durationTextView = ViewBindings.findChildViewById(view, missingId);
            if (durationTextView == null) {
                break lookup;
            }
            missingId = R.id.genresTextView;
            TextView genresTextView = ViewBindings.findChildViewById(view, missingId);
            if (genresTextView == null) {
                break lookup;
            }
            // The guideline is optional and is not checked.
            Guideline guideline = ViewBindings.findChildViewById(view, R.id.guideline);
            missingId = R.id.llDuration;
            LinearLayout durationLayout = ViewBindings.findChildViewById(view, missingId);
            if (durationLayout == null) {
                break lookup;
            }
            missingId = R.id.llRating;
            LinearLayout ratingLayout = ViewBindings.findChildViewById(view, missingId);
            if (ratingLayout == null) {
                break lookup;
            }
            missingId = R.id.posterImageView;
            ImageView posterImageView = ViewBindings.findChildViewById(view, missingId);
            if (posterImageView == null) {
                break lookup;
            }
            missingId = R.id.ratingImage;
            if ((ImageView) ViewBindings.findChildViewById(view, missingId) == null) {
                break lookup;
            }
            missingId = R.id.ratingTextView;
            TextView ratingTextView = ViewBindings.findChildViewById(view, missingId);
            if (ratingTextView == null) {
                break lookup;
            }
            missingId = R.id.staffContainer;
            LinearLayout staffContainer = ViewBindings.findChildViewById(view, missingId);
            if (staffContainer == null) {
                break lookup;
            }
            missingId = R.id.subscriptionTextView;
            TextView subscriptionTextView = ViewBindings.findChildViewById(view, missingId);
            if (subscriptionTextView == null) {
                break lookup;
            }
            missingId = R.id.watchingState;
            ImageView watchingState = ViewBindings.findChildViewById(view, missingId);
            if (watchingState == null) {
                break lookup;
            }
            missingId = R.id.yearAndCountries;
            TextView yearAndCountries = ViewBindings.findChildViewById(view, missingId);
            if (yearAndCountries == null) {
                break lookup;
            }
            // The root view has to be a ConstraintLayout.
            ConstraintLayout root = (ConstraintLayout) view;
            // Arguments follow the binding constructor's parameter order; swapping two views of
            // the same type, such as the TextViews, would still compile but would bind them to the
            // wrong fields.
            return new CatchupDescriptionBinding(descriptionTextView, durationTextView, genresTextView, durationLayout, ratingLayout, posterImageView, ratingTextView, staffContainer, subscriptionTextView, watchingState, yearAndCountries);
        }
        // Reached only through a break, so missingId is the first absent ID in lookup order; for
        // example, if llRating and staffContainer are both missing, only llRating is named.
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        // Null is the result whenever the report call returns normally.
        return null;
    }

    /**
     * Forwards arity, owner class, method name, signature and the final flag value to
     * FunctionReferenceImpl unchanged.
     */
    public CatchupDescriptionBinder(int arity, Class owner, String name, String signature, int i) {
        super(arity, owner, name, signature, i);
    }
}
