package valvovia;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin one-argument function bound to a fragment, with its behaviour chosen by mode. Mode 0
 * fills a dialog button set with the fragment's header and OK strings and makes it non-cancelable.
 * Any other mode passes the fragment to the argument, which must be a FragmentConsumer. Both
 * return Unit.
 */
public final class FragmentAction implements Function1 {
    public final int mode;
    public final Fragment fragment;

    public FragmentAction(int mode, Fragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object arg) {
        int mode = this.mode;
        Fragment fragment = this.fragment;
        switch(mode) {
            case 0: {
                DialogButtons buttons = (DialogButtons)arg;
                // getClass() acts as a null check on the argument before any field is written.
                buttons.getClass();
                buttons.title = fragment.k(com.zenrorio.tricoloronline.mobile.R.string.email_no_account_header);
                buttons.positiveText = fragment.k(com.zenrorio.tricoloronline.mobile.R.string.action_ok);
                buttons.cancelable = false;
                return Unit.INSTANCE;
            }
            default: {
                ((FragmentConsumer)arg).accept(fragment);
                return Unit.INSTANCE;
            }
        }
    }
}
