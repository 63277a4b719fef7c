/*
 * Holds typed references to the views of the parent-control PIN entry layout: the root
 * LinearLayout, the forgot-code button, the PIN view, two texts and the toolbar. The constructor
 * is private, so bind is the only way to build one. bind casts the root and looks each child up by
 * id, so the binding fits only a view inflated from that layout.
 */
package valvovia;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zenrorio.phoenix.views.ParentControlPinCodeView;
import com.zenrorio.tricoloronline.mobile.R;

/** View binding of fmt_parent_input_pin.xml, as the generator writes it. */
public final class FmtParentInputPinBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button buttonForgotCode;
    public final ParentControlPinCodeView editPinCode;
    public final TextView textEnterPinCode;
    public final TextView textGotItLogin;
    public final Toolbar toolbarParentControl;

    private FmtParentInputPinBinding(LinearLayout rootView, Button buttonForgotCode, ParentControlPinCodeView editPinCode, TextView textEnterPinCode, TextView textGotItLogin, Toolbar toolbarParentControl) {
        this.rootView = rootView;
        this.buttonForgotCode = buttonForgotCode;
        this.editPinCode = editPinCode;
        this.textEnterPinCode = textEnterPinCode;
        this.textGotItLogin = textGotItLogin;
        this.toolbarParentControl = toolbarParentControl;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup searches the whole subtree of rootView, so each id should be unique there. An id
     * missing from the layout leaves its field null instead of failing here.
     */
    public static FmtParentInputPinBinding bind(View rootView) {
        return new FmtParentInputPinBinding((LinearLayout) rootView, rootView.findViewById(R.id.buttonForgotCode),
                rootView.findViewById(R.id.editPinCode), rootView.findViewById(R.id.textEnterPinCode),
                rootView.findViewById(R.id.textGotItLogin), rootView.findViewById(R.id.toolbarParentControl));
    }
}
