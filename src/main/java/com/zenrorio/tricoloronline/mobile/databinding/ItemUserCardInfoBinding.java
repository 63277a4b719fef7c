/*
 * Gives typed access to a LinearLayout row showing a card: a plain View used as an auto-payment
 * marker, a card text, and a payment system image and text. FmtUserCardDetailsBinding builds it by
 * passing its included view to bind, which looks each child up once by id.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of item_user_card_info.xml, as the generator writes it. */
public final class ItemUserCardInfoBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View autoPaymentMarker;
    public final TextView cardText;
    public final ImageView paymentSystemImage;
    public final TextView paymentSystemText;

    private ItemUserCardInfoBinding(LinearLayout rootView, View autoPaymentMarker, TextView cardText, ImageView paymentSystemImage, TextView paymentSystemText) {
        this.rootView = rootView;
        this.autoPaymentMarker = autoPaymentMarker;
        this.cardText = cardText;
        this.paymentSystemImage = paymentSystemImage;
        this.paymentSystemText = paymentSystemText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be non-null. Casting null succeeds, but the first findViewById call on it then
     * throws NullPointerException.
     */
    public static ItemUserCardInfoBinding bind(View rootView) {
        return new ItemUserCardInfoBinding((LinearLayout) rootView, rootView.findViewById(R.id.autoPaymentMarker),
                rootView.findViewById(R.id.cardText), rootView.findViewById(R.id.paymentSystemImage), rootView.findViewById(R.id.paymentSystemText));
    }
}
