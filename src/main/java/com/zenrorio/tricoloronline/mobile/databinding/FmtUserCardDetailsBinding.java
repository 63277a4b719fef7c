/*
 * Gives typed access to a LinearLayout screen with an auto-payment text and switch, a delete
 * button, a toolbar and an included card info block. bind binds the include through
 * ItemUserCardInfoBinding.bind, which casts the found view to LinearLayout and looks up its
 * marker, card text, payment system image and payment system text. The other views are plain
 * lookups.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_user_card_details.xml, as the generator writes it. */
public final class FmtUserCardDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView autoPaymentDescription;
    public final SwitchCompat autoPaymentSwitch;
    public final ItemUserCardInfoBinding cardInfo;
    public final Button deleteCardButton;
    public final Toolbar toolbar;

    private FmtUserCardDetailsBinding(LinearLayout rootView, TextView autoPaymentDescription, SwitchCompat autoPaymentSwitch,
                                      ItemUserCardInfoBinding cardInfo, Button deleteCardButton, Toolbar toolbar) {
        this.rootView = rootView;
        this.autoPaymentDescription = autoPaymentDescription;
        this.autoPaymentSwitch = autoPaymentSwitch;
        this.cardInfo = cardInfo;
        this.deleteCardButton = deleteCardButton;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FmtUserCardDetailsBinding bind(View rootView) {
        // The include is bound between the plain lookups. If cardInfo is missing, the nested bind
        // calls findViewById on null and throws NullPointerException before this binding is built.
        return new FmtUserCardDetailsBinding((LinearLayout) rootView, rootView.findViewById(R.id.autoPaymentDescription),
                rootView.findViewById(R.id.autoPaymentSwitch), ItemUserCardInfoBinding.bind(rootView.findViewById(R.id.cardInfo)),
                rootView.findViewById(R.id.deleteCardButton), rootView.findViewById(R.id.toolbar));
    }
}
