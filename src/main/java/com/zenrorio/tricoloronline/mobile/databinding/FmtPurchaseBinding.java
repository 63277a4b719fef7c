/*
 * Gives typed access to a FrameLayout screen made of text views, a payment method row (container,
 * icon, name, arrow), a progress bar, an ErrorView and a loader. bind fills every field with a
 * single findViewById on the root, in the order of the constructor's parameters. No lookup is
 * checked, so any absent id becomes a null field. The loader is the one field not taken straight
 * from a lookup: it is wrapped in a LayoutLoaderBinding built on the spot.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrorio.tricoloronline.mobile.R;
import errorview.ErrorView;

/** View binding of fmt_purchase.xml (the older View-based purchase screen), as the generator writes it. */
public final class FmtPurchaseBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView title;
    public final TextView description;
    public final TextView label;
    public final LinearLayout paymentMethodContainer;
    public final ImageView paymentMethodIcon;
    public final TextView paymentMethodName;
    public final ImageView paymentMethodArrow;
    public final TextView info;
    public final TextView hint;
    public final TextView additionalInfo;
    public final TextView terms;
    public final ProgressBar progressBar;
    public final ErrorView errorView;
    /**
     * bind builds this directly from one FrameLayout rather than through a bind method of its own.
     */
    public final LayoutLoaderBinding loadingLayout;

    private FmtPurchaseBinding(FrameLayout rootView, TextView title, TextView description, TextView label,
            LinearLayout paymentMethodContainer, ImageView paymentMethodIcon, TextView paymentMethodName,
            ImageView paymentMethodArrow, TextView info, TextView hint, TextView additionalInfo, TextView terms,
            ProgressBar progressBar, ErrorView errorView, LayoutLoaderBinding loadingLayout) {
        this.rootView = rootView;
        this.title = title;
        this.description = description;
        this.label = label;
        this.paymentMethodContainer = paymentMethodContainer;
        this.paymentMethodIcon = paymentMethodIcon;
        this.paymentMethodName = paymentMethodName;
        this.paymentMethodArrow = paymentMethodArrow;
        this.info = info;
        this.hint = hint;
        this.additionalInfo = additionalInfo;
        this.terms = terms;
        this.progressBar = progressBar;
        this.errorView = errorView;
        this.loadingLayout = loadingLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a FrameLayout, and so must the view with id loadingLayout. Assigning that
     * lookup to a FrameLayout local casts it, so any other view type throws ClassCastException
     * before the binding exists.
     */
    public static FmtPurchaseBinding bind(View rootView) {
        FrameLayout loader = rootView.findViewById(R.id.loadingLayout);
        // The found loader view is passed as both arguments of LayoutLoaderBinding's constructor.
        // When loadingLayout is absent, both arguments are null.
        return new FmtPurchaseBinding((FrameLayout) rootView, rootView.findViewById(R.id.title), rootView.findViewById(R.id.description),
                rootView.findViewById(R.id.label), rootView.findViewById(R.id.paymentMethodContainer),
                rootView.findViewById(R.id.paymentMethodIcon), rootView.findViewById(R.id.paymentMethodName),
                rootView.findViewById(R.id.paymentMethodArrow), rootView.findViewById(R.id.info), rootView.findViewById(R.id.hint),
                rootView.findViewById(R.id.additionalInfo), rootView.findViewById(R.id.terms), rootView.findViewById(R.id.progressBar),
                rootView.findViewById(R.id.errorView), new LayoutLoaderBinding(loader, loader));
    }
}
