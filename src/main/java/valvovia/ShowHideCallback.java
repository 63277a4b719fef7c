/*
 * A one-argument Kotlin function that places the Response2 it receives at position 0, 0 against
 * the stored Request2 target, then returns Unit; super(1) records its arity of one, and kind picks
 * the switch branch.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShowHideCallback extends LambdaBase implements Function1 {
    public final int kind;
    public final Request2 target;

    public ShowHideCallback(Request2 request2, int i) {
        super(1);
        this.kind = i;
        this.target = request2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Request2 request2 = this.target;
        switch (i) {
            case 0:
                Response2.place((Response2) obj, request2, 0, 0);
                return Unit.INSTANCE;
            default:
                Response2.place((Response2) obj, request2, 0, 0);
                return Unit.INSTANCE;
        }
    }
}
