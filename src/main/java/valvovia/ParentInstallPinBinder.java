/*
 * A function reference that binds an inflated view to a ParentInstallPinBinding. It looks up each
 * required child by id in a fixed order, wrapping the info include and binding the loading include
 * along the way, and builds the binding from the info include, the pin-code view and the toolbar.
 * If any lookup fails, it reports the resource name of the missing id. The static schema instance
 * carries the arity, owner class, name and signature handed to the reference base.
 */
package valvovia;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenrorio.phoenix.views.ParentControlPinCodeView;
import com.zenrorio.phoenix.views.toolbar.AppToolbar;
import com.zenrorio.tricoloronline.mobile.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ParentInstallPinBinder extends FunctionReferenceImpl implements Function1 {
    public static final ParentInstallPinBinder schema = new ParentInstallPinBinder(1, ParentInstallPinBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/FmtParentInstallPinBinding;", 0);

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // A null view throws a NullPointerException here, before any lookup.
        view.getClass();
        // missingId is set to each id just before that id is looked up, so after a failed lookup
        // it names exactly the view that was not found.
        int missingId = R.id.infoInclude;
        View infoView = ViewBindings.findChildViewById(view, R.id.infoInclude);
        if (infoView != null) {
            LinearLayout linearLayout = (LinearLayout) infoView;
            InfoIncludeBinding infoIncludeBinding = new InfoIncludeBinding(linearLayout);
            missingId = R.id.linearLayout;
            // The linear layout, scroll view and title are only checked for presence; none of them
            // is stored in the binding.
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, R.id.linearLayout);
            if (linearLayout2 != null) {
                missingId = R.id.loading;
                View loadingView = ViewBindings.findChildViewById(view, R.id.loading);
                if (loadingView != null) {
                    // The loading include is bound only for its checks; the resulting binding is
                    // discarded.
                    LoadingBinding.bind(loadingView);
                    missingId = R.id.pinCode;
                    ParentControlPinCodeView parentControlPinCodeView = ViewBindings.findChildViewById(view, R.id.pinCode);
                    if (parentControlPinCodeView != null) {
                        missingId = R.id.scrollView;
                        ScrollView scrollView = ViewBindings.findChildViewById(view, R.id.scrollView);
                        if (scrollView != null) {
                            missingId = R.id.title;
                            TextView textView = ViewBindings.findChildViewById(view, R.id.title);
                            if (textView != null) {
                                missingId = R.id.toolbar;
                                AppToolbar appToolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                                if (appToolbar != null) {
                                    // The root view has to be a ConstraintLayout.
                                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                                    return new ParentInstallPinBinding(infoIncludeBinding, parentControlPinCodeView, appToolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to here with missingId holding the id it tried;
        // getResourceName turns that id into a readable name for the message.
        Logger2.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    /**
     * Stores the reference metadata: arity 1 for the single View argument, plus owner class, name,
     * signature and flags.
     */
    public ParentInstallPinBinder(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
