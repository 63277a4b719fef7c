/*
 * Binds a layout with one description text under a root LinearLayout. bind casts the given root
 * and stores it twice, as the private rootView returned by getRoot and as the public
 * fragmentRootView, so both refer to one view.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_auth_via_code_success.xml, as the generator writes it. */
public final class FmtAuthViaCodeSuccessBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView fragmentDescriptionText;
    public final LinearLayout fragmentRootView;

    private FmtAuthViaCodeSuccessBinding(LinearLayout rootView, TextView fragmentDescriptionText, LinearLayout fragmentRootView) {
        this.rootView = rootView;
        this.fragmentDescriptionText = fragmentDescriptionText;
        this.fragmentRootView = fragmentRootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Throws ClassCastException when the root is not a LinearLayout; a missing description id
     * leaves that field null.
     */
    public static FmtAuthViaCodeSuccessBinding bind(View rootView) {
        return new FmtAuthViaCodeSuccessBinding((LinearLayout) rootView, rootView.findViewById(R.id.fragmentDescriptionText),
                (LinearLayout) rootView);
    }
}
