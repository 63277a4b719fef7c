/*
 * Acts as a Kotlin function reference that binds an inflated receipt-email dialog view to
 * DlgEnterEmailForReceiptBinding. invoke looks up each required child by id in a fixed order and
 * builds the binding only when every lookup succeeds. The id variable always holds the id being
 * looked up, so the thrown exception names the first child that is missing.
 */
package valvovia;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.zenrorio.phoenix.views.CustomEditText;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class EmailDialogBinder extends FunctionReferenceImpl implements Function1<View, DlgEnterEmailForReceiptBinding> {
    /**
     * Shared singleton reference with arity 1 that stands for the binding's bind method, with its
     * JVM signature given for reflection.
     */
    public static final EmailDialogBinder INSTANCE = new EmailDialogBinder(1, DlgEnterEmailForReceiptBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/DlgEnterEmailForReceiptBinding;", 0);

    public EmailDialogBinder(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override // kotlin.jvm.functions.Function1
    public final DlgEnterEmailForReceiptBinding invoke(View view) {
        // id is assigned before each lookup. If this first lookup fails, the message names
        // btnContinue.
        int id = com.zenrorio.tricoloronline.mobile.R.id.btnContinue;
        Button button = ViewBindings.findChildViewById(view, com.zenrorio.tricoloronline.mobile.R.id.btnContinue);
        if (button != null) {
            id = com.zenrorio.tricoloronline.mobile.R.id.closeButton;
            ImageButton imageButton = ViewBindings.findChildViewById(view, com.zenrorio.tricoloronline.mobile.R.id.closeButton);
            if (imageButton != null) {
                id = com.zenrorio.tricoloronline.mobile.R.id.divider;
                View dividerView = ViewBindings.findChildViewById(view, com.zenrorio.tricoloronline.mobile.R.id.divider);
                if (dividerView != null) {
                    id = com.zenrorio.tricoloronline.mobile.R.id.inputEmail;
                    CustomEditText customEditText = ViewBindings.findChildViewById(view, com.zenrorio.tricoloronline.mobile.R.id.inputEmail);
                    if (customEditText != null) {
                        id = com.zenrorio.tricoloronline.mobile.R.id.mainFrame;
                        // mainFrame and tilEmail must exist, but they are only checked and are not
                        // passed to the binding.
                        if ((ConstraintLayout) ViewBindings.findChildViewById(view, com.zenrorio.tricoloronline.mobile.R.id.mainFrame) != null) {
                            id = com.zenrorio.tricoloronline.mobile.R.id.tilEmail;
                            if ((TextInputLayout) ViewBindings.findChildViewById(view, com.zenrorio.tricoloronline.mobile.R.id.tilEmail) != null) {
                                id = com.zenrorio.tricoloronline.mobile.R.id.title;
                                TextView textView = ViewBindings.findChildViewById(view, com.zenrorio.tricoloronline.mobile.R.id.title);
                                if (textView != null) {
                                    FrameLayout root = (FrameLayout) view;
                                    // The binding keeps five views: the button, the close button,
                                    // the divider, the email input and the title.
                                    return new DlgEnterEmailForReceiptBinding(button, imageButton, dividerView, customEditText, textView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the resource name of the last id tried, for example the divider's name when the
        // button and close button exist but the divider does not.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
