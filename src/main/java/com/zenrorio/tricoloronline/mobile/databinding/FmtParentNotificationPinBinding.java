/*
 * Gives typed access to one inflated layout whose root is a LinearLayout holding a button and two
 * text views. bind looks each child up once by id and keeps it in a public final field, and
 * getRoot returns the root so it can be attached to a parent.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_parent_notification_pin.xml, as the generator writes it. */
public final class FmtParentNotificationPinBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnInstall;
    public final TextView description;
    public final TextView title;

    private FmtParentNotificationPinBinding(LinearLayout rootView, Button btnInstall, TextView description, TextView title) {
        this.rootView = rootView;
        this.btnInstall = btnInstall;
        this.description = description;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * An absent id leaves its field null, because findViewById returns null and nothing here
     * checks for it; a root that is not a LinearLayout throws ClassCastException.
     */
    public static FmtParentNotificationPinBinding bind(View rootView) {
        return new FmtParentNotificationPinBinding((LinearLayout) rootView, rootView.findViewById(R.id.btnInstall),
                rootView.findViewById(R.id.description), rootView.findViewById(R.id.title));
    }
}
