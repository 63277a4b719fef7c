/*
 * Adapts a yads.ao0 delegate to three listener interfaces by passing each call on to it.
 */
package valvovia;

public final class ForwardingListener implements yads.of1, yads.pf1, yads.eo0 {
    public final yads.ao0 delegate;

    public ForwardingListener(yads.ao0 ao0Var) {
        this.delegate = ao0Var;
    }

    /**
     * The single argument is cast to yads.oe2 and handed to delegate.c.
     */
    @Override // kotlin.jvm.functions.Function1
    public void invoke(Object obj) {
        this.delegate.c((yads.oe2) obj);
    }

    @Override // yads.of1
    public void a(Object obj, yads.ew0 ew0Var) {
        this.delegate.a((yads.oe2) obj, ew0Var);
    }

    public void b(yads.do0 do0Var) {
        this.delegate.b(do0Var);
    }
}
