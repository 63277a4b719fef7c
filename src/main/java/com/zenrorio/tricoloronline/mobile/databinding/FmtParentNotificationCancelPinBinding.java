/*
 * Holds a close Button and a title TextView found under a LinearLayout root.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_parent_notification_cancel_pin.xml, as the generator writes it. */
public final class FmtParentNotificationCancelPinBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnClose;
    public final TextView title;

    private FmtParentNotificationCancelPinBinding(LinearLayout rootView, Button btnClose, TextView title) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Both lookups use View.findViewById, which returns null for an absent ID. That null goes
     * straight into the field, so a missing btnClose or title surfaces only when the field is
     * first used.
     */
    public static FmtParentNotificationCancelPinBinding bind(View rootView) {
        return new FmtParentNotificationCancelPinBinding((LinearLayout) rootView, rootView.findViewById(R.id.btnClose),
                rootView.findViewById(R.id.title));
    }
}
