/*
 * A container that fills itself with the subscription-offer confirmation loader layout when
 * inflated from XML, then checks that its progress bar and text are present.
 */
package com.zenrorio.phoenix.ui.screen.subscriptions.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrorio.tricoloronline.mobile.R;

import androidx.viewbinding.ViewBindings;

public final class PurchaseConfirmLoaderView extends ConstraintLayout {
    public PurchaseConfirmLoaderView(Context context, AttributeSet attributeSet, int i) {
        // Bit 2 of i drops attrs: the two-argument constructor passes 4, so they are kept, and the
        // one-argument one passes 6, so they become null.
        super(context, (i & 2) != 0 ? null : attributeSet, 0);
    }

    @Override // android.view.View
    public final void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only for views built from XML, so a view made in code gets no
        // children from here.
        LayoutInflater.from(getContext()).inflate(R.layout.view_subscription_confirm_offer_loader, this);

        // missingId is advanced before each lookup, so the exception names the first missing view;
        // with the progress bar present and the text absent, it names text.
        int missingId = R.id.progressBar;
        if (((ProgressBar) ViewBindings.findChildViewById(this, R.id.progressBar)) != null) {

            missingId = R.id.text;
            if (((TextView) ViewBindings.findChildViewById(this, R.id.text)) != null) {
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(this.getResources().getResourceName(missingId)));
    }

    public PurchaseConfirmLoaderView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 4);
    }

    public PurchaseConfirmLoaderView(Context context) {
        this(context, null, 6);
    }
}
