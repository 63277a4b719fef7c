/*
 * Binds the promotion detail dialog: a FrameLayout root holding a clickable view, a content
 * LinearLayout, a description text and an image. bind checks the four children in a fixed order
 * and stops at the first one missing, so a binding it returns always has every field non-null.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of dlg_promotion_detail.xml, as the generator writes it. */
public final class DlgPromotionDetailBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View clickableView;
    public final LinearLayout content;
    public final TextView descriptionText;
    public final ImageView image;

    private DlgPromotionDetailBinding(FrameLayout rootView, View clickableView, LinearLayout content,
            TextView descriptionText, ImageView image) {
        this.rootView = rootView;
        this.clickableView = clickableView;
        this.content = content;
        this.descriptionText = descriptionText;
        this.image = image;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DlgPromotionDetailBinding bind(View rootView) {
        // id is updated before each lookup, so if e.g. content is absent, id is still R.id.content
        // when the checks fall through and the message below names it.
        int id = R.id.clickableView;
        View clickableView = rootView.findViewById(id);
        if (clickableView != null) {
            id = R.id.content;
            LinearLayout content = rootView.findViewById(id);
            if (content != null) {
                id = R.id.descriptionText;
                TextView descriptionText = rootView.findViewById(id);
                if (descriptionText != null) {
                    id = R.id.image;
                    ImageView image = rootView.findViewById(id);
                    if (image != null) {
                        return new DlgPromotionDetailBinding((FrameLayout) rootView, clickableView, content,
                                descriptionText, image);
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName gives the id's full resource name,
        // which becomes the NullPointerException's message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
