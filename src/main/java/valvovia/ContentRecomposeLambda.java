/*
 * Captures six rendering arguments and, when invoked with a composer, replays them into
 * Preconditions.renderContent.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentRecomposeLambda implements Function2 {
    public final /* synthetic */ HostContext scope;
    public final /* synthetic */ long timeMillis;
    public final /* synthetic */ PaymentMethodCardDimensions state;
    public final /* synthetic */ Function0 onDismiss;
    public final /* synthetic */ ActionHandler4 colors;
    public final /* synthetic */ int flags;

    public ContentRecomposeLambda(HostContext scope, long j, PaymentMethodCardDimensions paymentMethodCardDimensions, Function0 function0, ActionHandler4 colors, int i) {
        this.scope = scope;
        this.timeMillis = j;
        this.state = paymentMethodCardDimensions;
        this.onDismiss = function0;
        this.colors = colors;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the first argument is used, as the composer; the second is ignored.
        jm5 composer = (jm5) obj;
        // The lowest bit of the stored flags is set before sr.S, so stored flags of 4 enter it as
        // 5.
        int changedFlags = sr.S(this.flags | 1);
        Preconditions.renderContent(this.scope, this.timeMillis, this.state, this.onDismiss, this.colors, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
