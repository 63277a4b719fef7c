/*
 * Wraps an inflated code-entry layout and exposes its back button, checking progress bar, checking
 * text, error text and code-entry field as public final fields, built once through bind. The same
 * root LinearLayout fills both rootView and fragmentRootView. Each child is looked up by id with
 * findViewById, so an id absent from the tree leaves its field null rather than failing.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenrorio.phoenix.views.SmsCodeEditText;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_auth_via_code.xml, as the generator writes it. */
public final class FmtAuthViaCodeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageButton barBack;
    public final ProgressBar checkingProgress;
    public final TextView checkingText;
    public final TextView errorText;
    public final LinearLayout fragmentRootView;
    public final SmsCodeEditText titleEditText;

    /**
     * Private, so bind is the only way to build one; arguments are stored as given, with no
     * checks.
     */
    private FmtAuthViaCodeBinding(LinearLayout rootView, ImageButton barBack, ProgressBar checkingProgress, TextView checkingText,
            TextView errorText, LinearLayout fragmentRootView, SmsCodeEditText titleEditText) {
        this.rootView = rootView;
        this.barBack = barBack;
        this.checkingProgress = checkingProgress;
        this.checkingText = checkingText;
        this.errorText = errorText;
        this.fragmentRootView = fragmentRootView;
        this.titleEditText = titleEditText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FmtAuthViaCodeBinding bind(View rootView) {
        return new FmtAuthViaCodeBinding((LinearLayout) rootView, rootView.findViewById(R.id.barBack),
                rootView.findViewById(R.id.checkingProgress), rootView.findViewById(R.id.checkingText),
                rootView.findViewById(R.id.errorText), (LinearLayout) rootView, rootView.findViewById(R.id.titleEditText));
    }
}
