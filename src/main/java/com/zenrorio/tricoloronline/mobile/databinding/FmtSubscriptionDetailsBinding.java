/*
 * Gives typed access to a ConstraintLayout screen: text views, buttons, an image, a RecyclerView
 * of additional parameters, a scrolling content view, a toolbar, an error view, a confirm-offer
 * loader and two nested bindings. Unlike the other bindings here, this class does no lookups
 * itself. bind delegates to SubscriptionDetailsBinder2.bindFunction and casts the result to this
 * type. The class itself only stores the references and hands back the root.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.zenrorio.phoenix.ui.screen.subscriptions.tab.PurchaseConfirmLoaderView;
import com.zenrorio.phoenix.util.ScrollViewWithBottomInset;
import com.zenrorio.phoenix.views.error.IllustratedErrorView;

import valvovia.SubscriptionDetailsBinder2;

/** View binding of fmt_subscription_details.xml, as the generator writes it (its bind: SubscriptionDetailsBinder2). */
public final class FmtSubscriptionDetailsBinding implements ViewBinding {
    /**
     * getRoot returns this typed as ConstraintLayout, so callers get the concrete layout type
     * without a cast.
     */
    private final ConstraintLayout rootView;
    public final LinearLayout additionalParamButton;
    public final ImageView additionalParamsIcon;
    public final RecyclerView additionalParamsRv;
    public final TextView additionalParamsTitle;
    public final TextView appleInfoTitle;
    public final TextView autoRenewalInfo;
    public final MaterialButton cancelAutoRenewalButton;
    public final PurchaseConfirmLoaderView confirmOfferLoader;
    /**
     * A nested binding rather than a view. This field and loaderLayout are the two members whose
     * children are reached one level deeper.
     */
    public final LayoutSubscriptionPeriodBinding currentPeriod;
    public final TextView currentPeriodTitle;
    public final TextView description;
    public final MaterialButton detailsButton;
    public final IllustratedErrorView errorLayout;
    public final ShapeableImageView image;
    public final LayoutLoaderBinding loaderLayout;
    public final TextView name;
    public final ScrollViewWithBottomInset scrollContent;
    public final TextView statusCode;
    public final Toolbar toolbar;

    /**
     * This constructor is public, unlike the private constructors of the other bindings, so code
     * outside this class can assemble an instance. It takes the root plus nineteen members in
     * field order and stores each as given, with no null or type checks.
     */
    public FmtSubscriptionDetailsBinding(ConstraintLayout rootView, LinearLayout additionalParamButton, ImageView additionalParamsIcon,
            RecyclerView additionalParamsRv, TextView additionalParamsTitle, TextView appleInfoTitle, TextView autoRenewalInfo,
            MaterialButton cancelAutoRenewalButton, PurchaseConfirmLoaderView confirmOfferLoader, LayoutSubscriptionPeriodBinding currentPeriod,
            TextView currentPeriodTitle, TextView description, MaterialButton detailsButton, IllustratedErrorView errorLayout,
            ShapeableImageView image, LayoutLoaderBinding loaderLayout, TextView name, ScrollViewWithBottomInset scrollContent,
            TextView statusCode, Toolbar toolbar) {
        this.rootView = rootView;
        this.additionalParamButton = additionalParamButton;
        this.additionalParamsIcon = additionalParamsIcon;
        this.additionalParamsRv = additionalParamsRv;
        this.additionalParamsTitle = additionalParamsTitle;
        this.appleInfoTitle = appleInfoTitle;
        this.autoRenewalInfo = autoRenewalInfo;
        this.cancelAutoRenewalButton = cancelAutoRenewalButton;
        this.confirmOfferLoader = confirmOfferLoader;
        this.currentPeriod = currentPeriod;
        this.currentPeriodTitle = currentPeriodTitle;
        this.description = description;
        this.detailsButton = detailsButton;
        this.errorLayout = errorLayout;
        this.image = image;
        this.loaderLayout = loaderLayout;
        this.name = name;
        this.scrollContent = scrollContent;
        this.statusCode = statusCode;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Whatever bindFunction returns is cast to this class. A null result passes through as null,
     * and an object of any other type throws ClassCastException. The root's type is not checked
     * here, only by whatever code builds the instance.
     */
    public static FmtSubscriptionDetailsBinding bind(View rootView) {
        return (FmtSubscriptionDetailsBinding) SubscriptionDetailsBinder2.bindFunction.invoke(rootView);
    }
}
