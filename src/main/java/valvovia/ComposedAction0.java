/*
 * Function0 that runs two actions in sequence, first and then second, and returns Unit.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final /* synthetic */ class ComposedAction0 implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Function0 first;
    public final /* synthetic */ Function0 second;

    public /* synthetic */ ComposedAction0(Function0 function0, Function0 function02, int i) {
        this.$r8$classId = i;
        this.first = function0;
        this.second = function02;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches do the same thing, so $r8$classId has no effect on behaviour; if first
        // throws, second is not run.
        switch (this.$r8$classId) {
            case 0:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
            default:
                this.first.invoke();
                this.second.invoke();
                return Unit.INSTANCE;
        }
    }
}
