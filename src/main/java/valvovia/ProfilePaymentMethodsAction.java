/*
 * No-argument action that records an analytics event for the profile payment methods screen and
 * then runs callback. kind picks the event: 0 tracks open, 1 tracks close and any other value
 * tracks a click. In each branch the tracker call comes before callback, and invoke returns Unit.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfilePaymentMethodsAction implements Function0 {
    public final int kind;
    public final PaymentAnalyticsViewModel store;
    public final Function0 callback;

    public ProfilePaymentMethodsAction(PaymentAnalyticsViewModel analyticsTracker2, Function0 function0, int i) {
        this.kind = i;
        this.store = analyticsTracker2;
        this.callback = function0;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Function0 function0 = this.callback;
        PaymentAnalyticsViewModel analyticsTracker2 = this.store;
        switch (i) {
            case 0:
                analyticsTracker2.trackOpen(ScreenId.ProfilePaymentMethodsScreen);
                function0.invoke();
                return Unit.INSTANCE;
            case 1:
                analyticsTracker2.trackClose(ScreenId.ProfilePaymentMethodsScreen);
                function0.invoke();
                return Unit.INSTANCE;
            default:
                analyticsTracker2.trackClick(ScreenId.ProfilePaymentMethodsScreen);
                function0.invoke();
                return Unit.INSTANCE;
        }
    }
}
