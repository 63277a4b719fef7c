/*
 * Binds the ads player screen: a ConstraintLayout root with an included ad info layout, a popup
 * text for a failed ad link click, an opaque progress image, a logo image, and left and right slot
 * images. bind checks each child in turn and throws with the first missing id, so a binding it
 * returns has all fields non-null.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_ads_player.xml, as the generator writes it. */
public final class FmtAdsPlayerBinding implements ViewBinding {
    /**
     * Here the root is kept in the public root field, which getRoot returns.
     */
    public final ConstraintLayout root;
    public final LayoutAdInfoBinding adInfo;
    public final TextView adUrlClickErrorPopup;
    public final ImageView ivOpaqueProgress;
    public final ImageView ivPartInLogo;
    public final ImageView ivSlotLeft;
    public final ImageView ivSlotRight;

    private FmtAdsPlayerBinding(ConstraintLayout root, LayoutAdInfoBinding adInfo, TextView adUrlClickErrorPopup,
            ImageView ivOpaqueProgress, ImageView ivPartInLogo, ImageView ivSlotLeft, ImageView ivSlotRight) {
        this.root = root;
        this.adInfo = adInfo;
        this.adUrlClickErrorPopup = adUrlClickErrorPopup;
        this.ivOpaqueProgress = ivOpaqueProgress;
        this.ivPartInLogo = ivPartInLogo;
        this.ivSlotLeft = ivSlotLeft;
        this.ivSlotRight = ivSlotRight;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static FmtAdsPlayerBinding bind(View rootView) {
        int id;
        // The labeled block replaces nested ifs: each failed check breaks out to the throw after
        // it, with id still holding the id just searched; e.g. a missing ivSlotLeft breaks with id
        // equal to R.id.ivSlotLeft.
        missingId: {
            id = R.id.adInfo;
            // findChildViewById searches the root's descendants but not the root itself.
            View adInfo = ViewBindings.findChildViewById(rootView, id);
            if (adInfo == null) break missingId;
            // The included ad info layout gets its own binding at once, before the remaining
            // children are checked.
            LayoutAdInfoBinding binding_adInfo = LayoutAdInfoBinding.bind(adInfo);
            id = R.id.adUrlClickErrorPopup;
            TextView adUrlClickErrorPopup = ViewBindings.findChildViewById(rootView, id);
            if (adUrlClickErrorPopup == null) break missingId;
            id = R.id.ivOpaqueProgress;
            ImageView ivOpaqueProgress = ViewBindings.findChildViewById(rootView, id);
            if (ivOpaqueProgress == null) break missingId;
            id = R.id.ivPartInLogo;
            ImageView ivPartInLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivPartInLogo == null) break missingId;
            id = R.id.ivSlotLeft;
            ImageView ivSlotLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivSlotLeft == null) break missingId;
            id = R.id.ivSlotRight;
            ImageView ivSlotRight = ViewBindings.findChildViewById(rootView, id);
            if (ivSlotRight == null) break missingId;
            return new FmtAdsPlayerBinding((ConstraintLayout) rootView, binding_adInfo, adUrlClickErrorPopup,
                    ivOpaqueProgress, ivPartInLogo, ivSlotLeft, ivSlotRight);
        }
        // Reached only through a break; getResourceName turns the numeric id into a readable name
        // for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
