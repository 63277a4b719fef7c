/*
 * One TextWatcher whose behavior is chosen by variant, with owner and payload cast to different
 * types per variant. Variant 0 checks an email on each edit and keeps the submit button disabled
 * until the text matches the email pattern. Variant 1 calls a callback whenever the text length
 * differs from the PIN view's code symbol count. Any other variant drives a search screen: it
 * toggles placeholder and result views for an empty query and pushes the text into the view
 * model's query state.
 */
package valvovia;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.zenrorio.phoenix.ui.screen.offers.dialogs.enteremail.EnterEmailDialogFragment;
import com.zenrorio.phoenix.views.ParentControlPinCodeView;
import com.zenrorio.tricoloronline.mobile.R;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;

public final class FieldTextWatcher implements TextWatcher {
    /**
     * Selects the branch in afterTextChanged and onTextChanged; owner and payload must have the
     * types that branch casts to, or a ClassCastException follows.
     */
    public final int variant;
    public final Object owner;
    public final Object payload;

    public FieldTextWatcher(int variant, Object owner, Object payload) {
        this.variant = variant;
        this.owner = owner;
        this.payload = payload;
    }

    private final void onAfterTextLegacy(Editable s) {
    }

    private final void onBeforeTextLegacy(Editable s) {
    }

    private final void onTextChangedFirst(int start, int before, int count, CharSequence s) {
    }

    private final void onTextChangedSecond(int start, int before, int count, CharSequence s) {
    }

    private final void onTextChangedThird(int start, int before, int count, CharSequence s) {
    }

    private final void onTextChangedFourth(int start, int before, int count, CharSequence s) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.variant) {
            case 0:
                EnterEmailDialogFragment enterEmailDialogFragment = (EnterEmailDialogFragment) this.owner;
                TextViewsBinding textViewsBinding = (TextViewsBinding) this.payload;
                TextInputLayout textInputLayout = (TextInputLayout) textViewsBinding.emailLayout;
                // Null or empty text returns early and leaves the current error and button state
                // unchanged.
                if (editable == null || editable.length() == 0) {
                    return;
                }
                enterEmailDialogFragment.viewModel.getValue();
                String email = editable.toString();
                boolean isEmailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
                // The error text is always set, but setErrorEnabled shows it only when the email
                // fails the pattern, and the button is enabled only for a matching email.
                textInputLayout.setError(enterEmailDialogFragment.j(R.string.payment_offers_err_mail_invalid));
                textInputLayout.setErrorEnabled(!isEmailValid);
                ((Button) textViewsBinding.submitButton).setEnabled(isEmailValid);
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.variant) {
            case 0:
                return;
            case 1:
                // With a symbol count of 4, reaching exactly four characters skips the callback,
                // while every other length, including null text, invokes it.
                if (charSequence != null && charSequence.length() == ParentControlPinCodeView.codeSymbolCountOf((ParentControlPinCodeView) this.owner)) {
                    return;
                }
                ((Function0) this.payload).invoke();
                return;
            default:
                SearchFragment searchFragment = (SearchFragment) this.payload;
                FmtSearchBinding fmtSearchBinding = (FmtSearchBinding) this.owner;
                // emptyQuery is 1 for null or empty text and 0 otherwise.
                int emptyQuery = 1;
                if (charSequence != null && charSequence.length() != 0) {
                    emptyQuery = 0;
                }
                // Visibility 4 is INVISIBLE, 0 is VISIBLE and 8 is GONE: an empty query hides the
                // empty text and shows both frames, while typed text shows the empty text and
                // removes the frames.
                fmtSearchBinding.emptyText.setVisibility(emptyQuery != 0 ? 4 : 0);
                Iterator it = ((Iterable) ListFactory.listOf(new FrameLayout[]{fmtSearchBinding.firstFrame, fmtSearchBinding.secondFrame})).iterator();
                while (it.hasNext()) {
                    ((View) it.next()).setVisibility(emptyQuery != 0 ? 0 : 8);
                }
                // An empty query also clears the adapter and hides the results list.
                if (emptyQuery != 0) {
                    searchFragment.getAdapter().setItems(new ArrayList());
                    fmtSearchBinding.resultsView.setVisibility(8);
                }
                ValueState query = searchFragment.getViewModel().query;
                // String.valueOf turns null into the text "null", so that string is what reaches
                // the query state in that case.
                String text = String.valueOf(charSequence);
                query.updateValue(null, text);
                return;
        }
    }
}
