/*
 * Holds the views of a subscription-period row: background, divider, and the trial, period and
 * total-price texts. There is no bind method, so a caller builds the binding through the public
 * constructor and passes each view itself.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of layout_subscription_period.xml (a subscription's current period), as the generator writes it. */
public final class LayoutSubscriptionPeriodBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View backgroundView;
    public final View divider;
    public final TextView freeTrialPeriodText;
    public final TextView periodText;
    public final TextView totalPriceText;

    /**
     * Every argument is stored as given, with no null or type check, and getRoot() returns
     * rootView.
     */
    public LayoutSubscriptionPeriodBinding(ConstraintLayout rootView, View backgroundView, View divider, TextView freeTrialPeriodText,
            TextView periodText, TextView totalPriceText) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.divider = divider;
        this.freeTrialPeriodText = freeTrialPeriodText;
        this.periodText = periodText;
        this.totalPriceText = totalPriceText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
