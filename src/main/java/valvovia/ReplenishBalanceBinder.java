/*
 * View-binding factory for a screen with amount and email inputs, a bank description, an error
 * view, a loader and a toolbar. invoke takes the inflated root view, looks up each required child
 * by resource id and wraps them all in an FmtReplenishBalanceBinding. Lookups run in a fixed order
 * and stop at the first missing child, whose id is then named in a NullPointerException. The
 * loader child is also wrapped in its own LoaderLayoutBinding. BINDER is the shared instance,
 * described to the function-reference base as the binding class's bind method taking a View.
 */
package valvovia;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.zenrorio.phoenix.views.CustomEditText;
import com.zenrorio.phoenix.views.error.IllustratedErrorView;

import kotlin.jvm.functions.Function1;

public final class ReplenishBalanceBinder extends AdaptedFunctionReference implements Function1 {
    /**
     * The base receives an arity of 1, the binding class, the method name bind, its JVM signature
     * and a trailing 0.
     */
    public static final ReplenishBalanceBinder BINDER = new ReplenishBalanceBinder(1, FmtReplenishBalanceBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/FmtReplenishBalanceBinding;", 0);

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // i is set to each id just before that id is looked up, so the exception at the end can
        // name whichever lookup failed.
        int i = com.zenrorio.tricoloronline.mobile.R.id.bankDescriptionText;
        // Each lookup result is checked for null before the next lookup starts. The declared types
        // must match the layout's widgets, or the assignment throws ClassCastException.
        TextView textView = ViewBindings.findChildViewById(view, com.zenrorio.tricoloronline.mobile.R.id.bankDescriptionText);
        if (textView != null) {
            i = com.zenrorio.tricoloronline.mobile.R.id.continueButton;
            Button button = ViewBindings.findChildViewById(view, com.zenrorio.tricoloronline.mobile.R.id.continueButton);
            if (button != null) {
                i = com.zenrorio.tricoloronline.mobile.R.id.editAmount;
                CustomEditText customEditText = ViewBindings.findChildViewById(view, com.zenrorio.tricoloronline.mobile.R.id.editAmount);
                if (customEditText != null) {
                    i = com.zenrorio.tricoloronline.mobile.R.id.editAmountLayout;
                    TextInputLayout textInputLayout = ViewBindings.findChildViewById(view, com.zenrorio.tricoloronline.mobile.R.id.editAmountLayout);
                    if (textInputLayout != null) {
                        i = com.zenrorio.tricoloronline.mobile.R.id.editEmail;
                        CustomEditText customEditText2 = ViewBindings.findChildViewById(view, com.zenrorio.tricoloronline.mobile.R.id.editEmail);
                        if (customEditText2 != null) {
                            i = com.zenrorio.tricoloronline.mobile.R.id.editEmailLayout;
                            TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(view, com.zenrorio.tricoloronline.mobile.R.id.editEmailLayout);
                            if (textInputLayout2 != null) {
                                i = com.zenrorio.tricoloronline.mobile.R.id.editEmailTitle;
                                TextView textView2 = ViewBindings.findChildViewById(view, com.zenrorio.tricoloronline.mobile.R.id.editEmailTitle);
                                if (textView2 != null) {
                                    i = com.zenrorio.tricoloronline.mobile.R.id.errorLayout;
                                    IllustratedErrorView illustratedErrorView = ViewBindings.findChildViewById(view, com.zenrorio.tricoloronline.mobile.R.id.errorLayout);
                                    if (illustratedErrorView != null) {
                                        i = com.zenrorio.tricoloronline.mobile.R.id.loaderLayout;
                                        View loaderView = ViewBindings.findChildViewById(view, com.zenrorio.tricoloronline.mobile.R.id.loaderLayout);
                                        if (loaderView != null) {
                                            // The loader view must be a FrameLayout, and it is
                                            // passed twice to LoaderLayoutBinding.
                                            FrameLayout frameLayout = (FrameLayout) loaderView;
                                            LoaderLayoutBinding loaderBinding = new LoaderLayoutBinding(frameLayout, frameLayout);
                                            i = com.zenrorio.tricoloronline.mobile.R.id.receiptSendText;
                                            TextView textView3 = ViewBindings.findChildViewById(view, com.zenrorio.tricoloronline.mobile.R.id.receiptSendText);
                                            if (textView3 != null) {
                                                i = com.zenrorio.tricoloronline.mobile.R.id.toolbar;
                                                Toolbar toolbar = ViewBindings.findChildViewById(view, com.zenrorio.tricoloronline.mobile.R.id.toolbar);
                                                if (toolbar != null) {
                                                    // The root view must be a ConstraintLayout, or this
                                                    // cast throws ClassCastException.
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                    // Eleven values go into the binding in lookup order,
                                                    // with loaderBinding in place of the raw loader
                                                    // view.
                                                    return new FmtReplenishBalanceBinding(textView, button, customEditText, textInputLayout, customEditText2, textInputLayout2, textView2, illustratedErrorView, loaderBinding, textView3, toolbar);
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
        // Reached only when a lookup returned null. For example, if editEmail is missing, i holds
        // R.id.editEmail and the message ends with that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Passes all five values unchanged to AdaptedFunctionReference.
     */
    public ReplenishBalanceBinder(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
