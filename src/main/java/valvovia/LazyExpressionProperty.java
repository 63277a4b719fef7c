/*
 * A property whose real getter work is deferred to a LazyCallHolder created on first access
 * through a Kotlin lazy. get, invoke, getDescriptorBase and resolve all read lazyCall, so they
 * share one holder per instance. copy builds a fresh instance with the new descriptor and
 * accessor, and it ends up with NO_RECEIVER as owner.
 */
package valvovia;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public class LazyExpressionProperty extends LazyProperty implements Resolvable {
    public final b27 lazyCall;

    public LazyExpressionProperty(Value2 descriptor, String name, Object owner, ValueSource valueSource, ReadAccessor read) {
        super(descriptor, name, owner, valueSource, read);

        // In PUBLICATION mode several threads may run the initializer at the same time, but only
        // the first value published is kept and returned to all of them.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        final LazyExpressionProperty self = this;

        this.lazyCall = LazyKt.lazy(mode, new LiteralStubExpr(self, 0));
        LazyKt.lazy(mode, new LiteralStubExpr(self, 1));
    }

    @Override
    public FunctionRef copy(Value2 descriptor, ReadAccessor read) {
        // These calls throw NullPointerException at once if either argument is null.
        descriptor.getClass();
        read.getClass();
        // The copy keeps the name and value source but drops this instance's owner in favour of
        // NO_RECEIVER.
        return new LazyExpressionProperty(descriptor, this.name, ReceiverHolder.NO_RECEIVER, this.valueSource, read);
    }

    @Override
    public final Object get() {
        return ((LazyCallHolder) lazyCall.getValue()).call();
    }

    @Override
    public final Object invoke() {
        return get();
    }

    @Override
    public final PropertyGetter getDescriptorBase() {
        return (LazyCallHolder) lazyCall.getValue();
    }

    @Override
    public final ResolvedCall resolve() {
        return (LazyCallHolder) lazyCall.getValue();
    }
}
