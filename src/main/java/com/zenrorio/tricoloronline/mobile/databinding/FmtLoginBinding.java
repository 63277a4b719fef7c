/*
 * Gives typed access to the views of one layout: two EditTexts (authLogin, authPass), the
 * TextInputLayout tilPassword, two Buttons and a Toolbar. bind resolves all of them from one
 * LinearLayout root in a single pass.
 */
package com.zenrorio.tricoloronline.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_login.xml, as the generator writes it. */
public final class FmtLoginBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText authLogin;
    public final EditText authPass;
    public final Button buttonSupport;
    public final Button startAuth;
    public final TextInputLayout tilPassword;
    public final Toolbar toolbar;

    private FmtLoginBinding(LinearLayout rootView, EditText authLogin, EditText authPass, Button buttonSupport, Button startAuth,
            TextInputLayout tilPassword, Toolbar toolbar) {
        this.rootView = rootView;
        this.authLogin = authLogin;
        this.authPass = authPass;
        this.buttonSupport = buttonSupport;
        this.startAuth = startAuth;
        this.tilPassword = tilPassword;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * View.findViewById checks rootView itself and then its descendants, and returns null when the
     * ID is absent. That null is stored without a check, whereas FmtMainBinding throws at bind
     * time. The first argument's cast requires a LinearLayout root.
     */
    public static FmtLoginBinding bind(View rootView) {
        return new FmtLoginBinding((LinearLayout) rootView, rootView.findViewById(R.id.authLogin), rootView.findViewById(R.id.authPass),
                rootView.findViewById(R.id.buttonSupport), rootView.findViewById(R.id.startAuth), rootView.findViewById(R.id.tilPassword),
                rootView.findViewById(R.id.toolbar));
    }
}
