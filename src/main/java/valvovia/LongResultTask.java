/*
 * A deferred task that resolves an offset through the owner's resolver and stores the result in
 * the shared TickCounter, returning Unit. It uses the source, offset and limit captured at
 * construction together with the owner's context as it is when the task runs.
 */
package valvovia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LongResultTask implements Function0 {
    public final TickCounter counter;
    public final OffsetOwner owner;
    public final OffsetSource source;
    public final long offset;
    public final long limit;

    public LongResultTask(TickCounter counter, OffsetOwner owner, OffsetSource source, long offset, long limit) {
        this.counter = counter;
        this.owner = owner;
        this.source = source;
        this.offset = offset;
        this.limit = limit;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        OffsetOwner owner = this.owner;
        long resolved = owner.resolver.resolveOffset(this.source, this.offset, owner.context, this.limit);
        TickCounter counter = this.counter;
        // The result is written to counter.value, which other code shares, rather than returned.
        counter.value = resolved;
        return Unit.INSTANCE;
    }
}
