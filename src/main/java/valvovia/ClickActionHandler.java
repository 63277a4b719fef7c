/*
 * Turns a click into closing a page: the handler passes the current page state and
 * CloseType.ClickActionButton to onClose, then calls onFinish. The two constructors take the same
 * four values in different orders and fix variant, which selects the expected argument type and
 * whether config.isBlocking can suppress the close.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ClickActionHandler implements Function1 {
    public final int variant;
    public final Function0 onFinish;
    public final OnboardingConfig config;
    public final Function2 onClose;
    public final ThemeColors colors;

    public ClickActionHandler(OnboardingConfig config, Function2 onClose, Function0 onFinish, ThemeColors colors) {
        this.variant = 1;
        this.onFinish = onFinish;
        this.config = config;
        this.onClose = onClose;
        this.colors = colors;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.variant;
        ThemeColors colors = this.colors;
        Function0 onFinish = this.onFinish;
        Function2 onClose = this.onClose;
        OnboardingConfig config = this.config;
        switch (i) {
            // The cast and getClass make a null or wrong-typed argument throw before either
            // callback runs, and onClose always precedes onFinish.
            case 0:
                ((EventTracker) obj).getClass();
                onClose.invoke(CommonUtils2.getPageState(config, colors), CloseType.ClickActionButton);
                onFinish.invoke();
                return Unit.INSTANCE;
            default:
                ((IntentEvent) obj).getClass();
                // With a blocking config, variant 1 ignores the event entirely, while variant 0
                // closes regardless.
                if (!config.isBlocking) {
                    onClose.invoke(CommonUtils2.getPageState(config, colors), CloseType.ClickActionButton);
                    onFinish.invoke();
                }
                return Unit.INSTANCE;
        }
    }

    public ClickActionHandler(Function2 onClose, Function0 onFinish, OnboardingConfig config, ThemeColors colors) {
        this.variant = 0;
        this.onFinish = onFinish;
        this.config = config;
        this.onClose = onClose;
        this.colors = colors;
    }
}
