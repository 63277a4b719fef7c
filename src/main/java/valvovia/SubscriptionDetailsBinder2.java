/*
 * Binds an inflated view tree to an FmtSubscriptionDetailsBinding and serves as a Kotlin function
 * reference to that binding's bind method. invoke looks up each child by resource ID in a fixed
 * order and nests on every required view, so the binding is built only when all of them are
 * present. Five views (additionalParamButton, additionalParamsIcon, additionalParamsTitle,
 * buttonGuideline and contentGuideline) are accepted even when null. The children of the
 * currentPeriod and loaderLayout layouts are wrapped in their own binding objects first and passed
 * on as single arguments.
 */
package valvovia;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.zenrorio.phoenix.ui.screen.subscriptions.tab.PurchaseConfirmLoaderView;
import com.zenrorio.phoenix.util.ScrollViewWithBottomInset;
import com.zenrorio.phoenix.views.error.IllustratedErrorView;
import com.zenrorio.tricoloronline.mobile.R;
import com.zenrorio.tricoloronline.mobile.databinding.FmtSubscriptionDetailsBinding;
import com.zenrorio.tricoloronline.mobile.databinding.LayoutLoaderBinding;
import com.zenrorio.tricoloronline.mobile.databinding.LayoutSubscriptionPeriodBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SubscriptionDetailsBinder2 extends FunctionReferenceImpl implements Function1 {
    /**
     * Shared instance for callers that need a bind function; the string arguments name the
     * referenced bind method and its JVM signature.
     */
    public static final SubscriptionDetailsBinder2 bindFunction = new SubscriptionDetailsBinder2(1, FmtSubscriptionDetailsBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/FmtSubscriptionDetailsBinding;", 0);

    public SubscriptionDetailsBinder2(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a View; anything else throws ClassCastException here.
        View p0 = (View) obj;
        // Optional lookups keep a null result and pass it to the binding unchanged, so the layout
        // may lack additionalParamButton and additionalParamsIcon.
        LinearLayout linearLayout = ViewBindings.findChildViewById(p0, R.id.additionalParamButton);
        ImageView imageView = ViewBindings.findChildViewById(p0, R.id.additionalParamsIcon);
        // i is set to each required ID just before its lookup and is left alone for optional ones,
        // so when a required lookup fails, i still names that view for the exception at the end.
        int i = R.id.additionalParamsRv;
        RecyclerView recyclerView = ViewBindings.findChildViewById(p0, i);
        if (recyclerView != null) {
            // additionalParamsTitle is optional and does not change i.
            TextView textView = ViewBindings.findChildViewById(p0, R.id.additionalParamsTitle);
            i = R.id.appleInfoTitle;
            // Example: if appleInfoTitle is absent, i already holds R.id.appleInfoTitle, this
            // check fails, every enclosing block is skipped, and the final throw reports that name
            // through getResourceName.
            TextView textView2 = ViewBindings.findChildViewById(p0, i);
            if (textView2 != null) {
                i = R.id.autoRenewalInfo;
                TextView textView3 = ViewBindings.findChildViewById(p0, i);
                if (textView3 != null) {
                    // buttonGuideline is optional, so it is read without updating i.
                    Guideline guideline = ViewBindings.findChildViewById(p0, R.id.buttonGuideline);
                    i = R.id.cancelAutoRenewalButton;
                    MaterialButton materialButton = ViewBindings.findChildViewById(p0, i);
                    if (materialButton != null) {
                        i = R.id.confirmOfferLoader;
                        // Custom views such as this loader, IllustratedErrorView and
                        // ScrollViewWithBottomInset are checked here only for null; the generic
                        // lookup casts to the declared type, so a different class at that ID
                        // throws ClassCastException.
                        PurchaseConfirmLoaderView purchaseConfirmLoaderView = ViewBindings.findChildViewById(p0, i);
                        if (purchaseConfirmLoaderView != null) {
                            // contentGuideline is optional as well, so a layout without it still
                            // binds.
                            Guideline guideline2 = ViewBindings.findChildViewById(p0, R.id.contentGuideline);
                            i = R.id.currentPeriod;
                            // currentPeriod is required and is also the root of a nested layout
                            // whose own children are checked next.
                            View currentPeriodView = ViewBindings.findChildViewById(p0, i);
                            if (currentPeriodView != null) {
                                // Views of the nested current period layout
                                int i2 = R.id.backgroundView;
                                // Inside the nested layout each missing child throws at once with
                                // its own ID from i2 rather than reaching the outer throw, so the
                                // first absent one, in the order backgroundView, divider,
                                // freeTrialPeriodText, oldPriceText, periodText, totalPriceText,
                                // is the one reported.
                                View backgroundView = ViewBindings.findChildViewById(currentPeriodView, i2);
                                if (backgroundView == null) {
                                    // The message joins the fixed text with the full resource
                                    // name, which getResourceName returns in package:type/entry
                                    // form.
                                    throw new NullPointerException("Missing required view with ID: ".concat(currentPeriodView.getResources().getResourceName(i2)));
                                }
                                i2 = R.id.divider;
                                View dividerView = ViewBindings.findChildViewById(currentPeriodView, i2);
                                if (dividerView == null) {
                                    throw new NullPointerException("Missing required view with ID: ".concat(currentPeriodView.getResources().getResourceName(i2)));
                                }
                                i2 = R.id.freeTrialPeriodText;
                                TextView textView4 = ViewBindings.findChildViewById(currentPeriodView, i2);
                                if (textView4 == null) {
                                    throw new NullPointerException("Missing required view with ID: ".concat(currentPeriodView.getResources().getResourceName(i2)));
                                }
                                i2 = R.id.oldPriceText;
                                // oldPriceText must be present, but its view is only checked here
                                // and is not handed to the nested binding.
                                if (((TextView) ViewBindings.findChildViewById(currentPeriodView, i2)) == null) {
                                    throw new NullPointerException("Missing required view with ID: ".concat(currentPeriodView.getResources().getResourceName(i2)));
                                }
                                i2 = R.id.periodText;
                                TextView textView5 = ViewBindings.findChildViewById(currentPeriodView, i2);
                                if (textView5 == null) {
                                    throw new NullPointerException("Missing required view with ID: ".concat(currentPeriodView.getResources().getResourceName(i2)));
                                }
                                // The nested root must be a ConstraintLayout, otherwise this cast
                                // throws ClassCastException before totalPriceText is looked up.
                                ConstraintLayout constraintLayout = (ConstraintLayout) currentPeriodView;
                                i2 = R.id.totalPriceText;
                                TextView textView6 = ViewBindings.findChildViewById(currentPeriodView, i2);
                                if (textView6 == null) {
                                    throw new NullPointerException("Missing required view with ID: ".concat(currentPeriodView.getResources().getResourceName(i2)));
                                }
                                // The nested binding takes the layout root followed by the five
                                // children it keeps, in the order they were looked up.
                                LayoutSubscriptionPeriodBinding episodeViewBinding = new LayoutSubscriptionPeriodBinding(constraintLayout, backgroundView, dividerView, textView4, textView5, textView6);
                                // From here on, i goes back to tracking the outer IDs.
                                i = R.id.currentPeriodTitle;
                                TextView textView7 = ViewBindings.findChildViewById(p0, i);
                                if (textView7 != null) {
                                    i = R.id.description;
                                    TextView textView8 = ViewBindings.findChildViewById(p0, i);
                                    if (textView8 != null) {
                                        i = R.id.detailsButton;
                                        MaterialButton materialButton2 = ViewBindings.findChildViewById(p0, i);
                                        if (materialButton2 != null) {
                                            i = R.id.errorLayout;
                                            IllustratedErrorView illustratedErrorView = ViewBindings.findChildViewById(p0, i);
                                            if (illustratedErrorView != null) {
                                                i = R.id.image;
                                                ShapeableImageView shapeableImageView = ViewBindings.findChildViewById(p0, i);
                                                if (shapeableImageView != null) {
                                                    i = R.id.loaderLayout;
                                                    View loaderView = ViewBindings.findChildViewById(p0, i);
                                                    if (loaderView != null) {
                                                        // loaderLayout must be a FrameLayout; the same view
                                                        // fills both arguments of the loader binding.
                                                        FrameLayout frameLayout = (FrameLayout) loaderView;
                                                        LayoutLoaderBinding illustratedErrorBinding = new LayoutLoaderBinding(frameLayout, frameLayout);
                                                        i = R.id.name;
                                                        TextView textView9 = ViewBindings.findChildViewById(p0, i);
                                                        if (textView9 != null) {
                                                            i = R.id.scrollContent;
                                                            ScrollViewWithBottomInset scrollViewWithBottomInset = ViewBindings.findChildViewById(p0, i);
                                                            if (scrollViewWithBottomInset != null) {
                                                                i = R.id.statusCode;
                                                                TextView textView10 = ViewBindings.findChildViewById(p0, i);
                                                                if (textView10 != null) {
                                                                    i = R.id.toolbar;
                                                                    Toolbar toolbar = ViewBindings.findChildViewById(p0, i);
                                                                    if (toolbar != null) {
                                                                        // The root view itself must be a ConstraintLayout;
                                                                        // it becomes the first constructor argument.
                                                                        ConstraintLayout rootLayout = (ConstraintLayout) p0;
                                                                        // Arguments follow the lookup order, with the two
                                                                        // nested bindings in the slots where currentPeriod
                                                                        // and loaderLayout were found.
                                                                        return new FmtSubscriptionDetailsBinding(rootLayout, linearLayout, imageView, recyclerView, textView, textView2, textView3, materialButton, purchaseConfirmLoaderView, episodeViewBinding, textView7, textView8, materialButton2, illustratedErrorView, shapeableImageView, illustratedErrorBinding, textView9, scrollViewWithBottomInset, textView10, toolbar);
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
        // Reached only when a required outer view was null, and i names that view.
        throw new NullPointerException("Missing required view with ID: ".concat(p0.getResources().getResourceName(i)));
    }
}
