/*
 * View-binding factory exposed as a Kotlin function reference. Given an inflated root view, it
 * finds each required child by ID in a fixed order and builds a ParentInstallRepeatPinBinding from
 * the info include, the loading include, the pin-code view and the toolbar. The lookups are
 * nested, so the first missing child ends the chain. Before each lookup, i is set to the ID being
 * sought, so the thrown exception names exactly the resource that was absent.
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

public final class ParentPinBindingFactory extends FunctionReferenceImpl implements Function1 {
    /**
     * The arguments give FunctionReferenceImpl the arity (1), the owner class, the name "bind" and
     * the JVM signature of the referenced method. The flags argument is 0.
     */
    public static final ParentPinBindingFactory BINDING_FACTORY = new ParentPinBindingFactory(1, ParentInstallRepeatPinBinding.class, "bind", "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/FmtParentInstallRepeatPinBinding;", 0);

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // This throws NullPointerException at once if no view is passed.
        view.getClass();
        int i = R.id.animatedContent;
        LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.animatedContent);
        if (linearLayout != null) {
            i = R.id.description;
            TextView textView = ViewBindings.findChildViewById(view, R.id.description);
            if (textView != null) {
                i = R.id.infoInclude;
                View find = ViewBindings.findChildViewById(view, R.id.infoInclude);
                if (find != null) {
                    // The include's root view is cast to LinearLayout and wrapped directly. A view
                    // of another type fails with ClassCastException rather than the missing-view
                    // error.
                    InfoIncludeBinding infoIncludeBinding = new InfoIncludeBinding((LinearLayout) find);
                    i = R.id.loading;
                    View find2 = ViewBindings.findChildViewById(view, R.id.loading);
                    if (find2 != null) {
                        LoadingBinding bind = LoadingBinding.bind(find2);
                        i = R.id.pinCode;
                        ParentControlPinCodeView parentControlPinCodeView = ViewBindings.findChildViewById(view, R.id.pinCode);
                        if (parentControlPinCodeView != null) {
                            i = R.id.scrollView;
                            // The scroll view and title must be present, but only their presence
                            // is checked, and neither is passed to the binding.
                            if (((ScrollView) ViewBindings.findChildViewById(view, R.id.scrollView)) != null) {
                                i = R.id.title;
                                if (((TextView) ViewBindings.findChildViewById(view, R.id.title)) != null) {
                                    i = R.id.toolbar;
                                    AppToolbar appToolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                                    if (appToolbar != null) {
                                        // the root view is required to be a ConstraintLayout
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        return new ParentInstallRepeatPinBinding(infoIncludeBinding, bind, parentControlPinCodeView, appToolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached whenever any lookup returns null. Example: if pinCode is absent, i still
        // holds R.id.pinCode, so the message gives that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public ParentPinBindingFactory(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
