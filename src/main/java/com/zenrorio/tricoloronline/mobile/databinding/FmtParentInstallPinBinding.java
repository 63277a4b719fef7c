/*
 * Exposes a TextView title, an AppToolbar, a ParentControlPinCodeView and an included hint panel,
 * all found under a LinearLayout root in bind.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.phoenix.views.ParentControlPinCodeView;
import com.zenrorio.phoenix.views.toolbar.AppToolbar;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_parent_install_pin.xml, as the generator writes it. */
public final class FmtParentInstallPinBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * A nested binding built from the view under R.id.hintContainer, not a plain view.
     */
    public final IncludeParentPinHintBinding hintContainer;
    public final ParentControlPinCodeView pinCodeView;
    public final TextView title;
    public final AppToolbar toolbar;

    private FmtParentInstallPinBinding(LinearLayout rootView, IncludeParentPinHintBinding hintContainer, ParentControlPinCodeView pinCodeView, TextView title, AppToolbar toolbar) {
        this.rootView = rootView;
        this.hintContainer = hintContainer;
        this.pinCodeView = pinCodeView;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The hint view is passed straight to IncludeParentPinHintBinding.bind without a null check,
     * so that method decides what an absent hint view does. The other lookups store null when
     * their ID is absent.
     */
    public static FmtParentInstallPinBinding bind(View rootView) {
        return new FmtParentInstallPinBinding((LinearLayout) rootView, IncludeParentPinHintBinding.bind(rootView.findViewById(R.id.hintContainer)),
                rootView.findViewById(R.id.pinCodeView), rootView.findViewById(R.id.title), rootView.findViewById(R.id.toolbar));
    }
}
