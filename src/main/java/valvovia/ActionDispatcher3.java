/*
 * Turns a no-argument call into a call of the stored one-argument callback, passing one fixed
 * value chosen by caseIndex.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionDispatcher3 implements Function0 {

    /**
     * 0 passes CloseType.ClickCloseButton, 1 passes Boolean.FALSE, 2 SendEmail, 3 CallPhoneNumber
     * and 4 NavigateFaq. Any other value, negatives included, falls to the default and passes
     * NavigateAbout.
     */
    public final int caseIndex;
    public final Function1 callback;

    public ActionDispatcher3(final Function1 callback, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.callback = callback;
    }

    /**
     * Every branch returns Unit.INSTANCE, so any result the callback produces is dropped.
     */
    @Override
    public final Object invoke() {
        final int caseIndex = this.caseIndex;
        final Function1 function1 = this.callback;
        switch (caseIndex) {
            case 0: {
                function1.invoke(CloseType.ClickCloseButton);
                return Unit.INSTANCE;
            }
            case 1: {
                function1.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 2: {
                function1.invoke(SupportAction.SendEmail);
                return Unit.INSTANCE;
            }
            case 3: {
                function1.invoke(SupportAction.CallPhoneNumber);
                return Unit.INSTANCE;
            }
            case 4: {
                function1.invoke(SupportAction.NavigateFaq);
                return Unit.INSTANCE;
            }
            default: {
                function1.invoke(SupportAction.NavigateAbout);
                return Unit.INSTANCE;
            }
        }
    }
}
