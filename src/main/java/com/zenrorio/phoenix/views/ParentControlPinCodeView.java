/*
 * PIN entry widget: an SmsCodeEditText for the digits and an error TextView under it, inflated
 * from widget_parent_control_pin_code into a LinearLayout that is added as the only child. Callers
 * register callbacks for a completed code and for a code that is no longer full. They drive the
 * error display through showError, showDifferentCodesError, clearError or setPinCodeAlert. Each of
 * those ends in setState, which animates the error text's visibility, focuses the field and
 * recolours its border.
 */
package com.zenrorio.phoenix.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.tricoloronline.mobile.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.text.Editable;
import android.text.TextWatcher;
import android.transition.TransitionManager;
import valvovia.PinCodeState;
import valvovia.StringUtils3;
import valvovia.TextViewsBinding;
import valvovia.ViewUtils;

public final class ParentControlPinCodeView extends ConstraintLayout {
    public final TextViewsBinding binding;
    public final String defaultErrorText;

    public ParentControlPinCodeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater from = LayoutInflater.from(context);
        View inflate = from.inflate(R.layout.widget_parent_control_pin_code, this, false);
        int id = R.id.errorText;
        TextView textView = ViewBindings.findChildViewById(inflate, R.id.errorText);
        if (textView != null) {
            id = R.id.pinCode;
            // As with errorText, id is set before the lookup, so a missing pinCode view is named
            // in the exception.
            SmsCodeEditText smsCodeEditText = ViewBindings.findChildViewById(inflate, R.id.pinCode);
            if (smsCodeEditText != null) {
                LinearLayout linearLayout = (LinearLayout) inflate;
                TextViewsBinding binding2 = new TextViewsBinding((View) linearLayout, textView, (View) smsCodeEditText);
                this.addView((View) linearLayout);
                this.binding = binding2;
                TypedArray attributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.ParentControlPinCodeView, 0, 0);
                String text = attributes.getString(0);
                attributes.recycle();
                // The default error text comes from the styleable's index 0 and is put in the
                // error view right away; its visibility is left to the layout until setState runs.
                this.defaultErrorText = text == null ? "" : text;
                textView.setText(this.defaultErrorText);
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    /**
     * Static access to the private getCodeSymbolCount for code outside this class.
     */
    public static final int codeSymbolCountOf(ParentControlPinCodeView _this) {
        return _this.getCodeSymbolCount();
    }

    public final EditText getPinCodeEditText() {
        return (SmsCodeEditText) this.binding.secondary;
    }

    /**
     * Each call adds another TextWatcher, so listeners from earlier calls keep firing too.
     */
    public final void setOnCodeNotFilledInListener(final Function0<Unit> onCodeNotFilledInListeners) {
        ((SmsCodeEditText) this.binding.secondary).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Any text shorter than the full code tells the listener the code is not filled in.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an exact match with getCodeSymbolCount returns early, so a longer text or a
                // null sequence also triggers the listener.
                if (s != null && s.length() == getCodeSymbolCount()) {
                    return;
                }
                onCodeNotFilledInListeners.invoke();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void setOnCompletionListener(Function1<? super String, Unit> listener) {
        ((SmsCodeEditText) this.binding.secondary).setOnCompletion((complete, code) -> {
            // Only a finished pin hides the keyboard and then passes the code on.
            if (complete) {
                ViewUtils.hideKeyboard(this.binding.secondary);
                listener.invoke(code);
            }
            return Unit.INSTANCE;
        });
    }

    public final void showError(String errorMessage) {
        TextView errorText = (TextView) this.binding.primary;
        // A null message falls back to defaultErrorText, the text from XML.
        if (errorMessage == null) {
            errorMessage = this.defaultErrorText;
        }
        errorText.setText(errorMessage);
        this.setState(PinCodeState.Error);
    }

    public final void showDifferentCodesError() {
        TextView errorText = (TextView) this.binding.primary;
        String string = this.getResources().getString(R.string.err_dialog_newpin_diffcodes);
        errorText.setText(string);
        this.setState(PinCodeState.Error);
    }

    public final void clearError() {
        // Clearing only hides the error view; its text stays until the next showError or
        // showDifferentCodesError.
        this.setState(PinCodeState.Initial);
    }

    private String pinCodeAlert;

    public final String getPinCodeAlert() {
        return this.pinCodeAlert;
    }

    /**
     * The error text under the field: null clears the error.
     */
    public final void setPinCodeAlert(String alert) {
        // getPinCodeAlert returns what was last passed here; calling showError or clearError
        // directly does not change it.
        this.pinCodeAlert = alert;
        if (alert == null) {
            this.clearError();
        } else {
            this.showError(alert);
        }
    }

    private final int getCodeSymbolCount() {
        return ((SmsCodeEditText) this.binding.secondary).getCodeSymbolCount();
    }

    private final void setState(PinCodeState pinCodeState) {
        LinearLayout rootLayout = (LinearLayout) this.binding.root;
        int color = 0;
        // Starting a delayed transition before the changes below lets the system animate the error
        // text's visibility change on the root.
        TransitionManager.beginDelayedTransition(rootLayout, null);
        SmsCodeEditText pinCodeEditText = (SmsCodeEditText) this.binding.secondary;
        pinCodeEditText.requestFocus();
        TextView errorText = (TextView) this.binding.primary;
        // INVISIBLE instead of GONE keeps the error text's space reserved, so the field does not
        // move when the error appears.
        int visibility = pinCodeState != PinCodeState.Error ? View.INVISIBLE : View.VISIBLE;
        errorText.setVisibility(visibility);
        switch (pinCodeState) {
            case Error: {
                Context context = pinCodeEditText.getContext();
                int colorAttrResourceId = StringUtils3.getAttrResourceId(context, R.attr.colorAccentError, R.color.accentError);
                color = context.getColor(colorAttrResourceId);
                break;
            }
            default:
                break;
        }
        // color stays 0, the fully transparent ARGB value, for every state except Error, which
        // resolves colorAccentError with accentError as the fallback.
        ColorStateList valueOf = ColorStateList.valueOf(color);
        pinCodeEditText.setBorderColors(valueOf);
    }

    public static final int STYLE_DEFAULT = 0;
}
