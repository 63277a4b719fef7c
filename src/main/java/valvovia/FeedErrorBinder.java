/*
 * Function reference of arity 1 to FmtFeedWithTextErrorBinding.bind, shared as the static binder.
 * invoke casts its argument to View, so any other argument fails with ClassCastException.
 */
package valvovia;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FeedErrorBinder extends FunctionReferenceImpl implements Function1 {
    public static final FeedErrorBinder binder = new FeedErrorBinder(1, FmtFeedWithTextErrorBinding.class, "bind",
            "bind(Landroid/view/View;)Lcom/zenrorio/tricoloronline/mobile/databinding/FmtFeedWithTextErrorBinding;", 0);

    public FeedErrorBinder(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        View p0View = (View) p0;
        return FmtFeedWithTextErrorBinding.bind(p0View);
    }
}
