/*
 * Builds a flow chain over the touch-model source. The given function is wrapped in a SuspendBlock
 * and applied through MapNotNullFlow. A CatchFlow with a lambda bound to this pipeline is layered
 * on top. Two FlowOperator layers, in modes 13 and then 14, finish the chain.
 */
package valvovia;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

public final class FlowPipeline {
    public final Flow source;
    public int pendingCount;

    public FlowPipeline(TouchModelFlow eventListener3) {
        this.source = eventListener3;
    }

    public final FlowOperator buildFlow(Function1 function1) {
        SuspendBlock suspendBlock = new SuspendBlock(1, function1, null);
        MapNotNullFlow mapNotNullFlow = new MapNotNullFlow(this.source, suspendBlock);
        MultiActionSuspendLambda lambda = new MultiActionSuspendLambda(this, null, 17);
        CatchFlow catchFlow = new CatchFlow(mapNotNullFlow, lambda, 1);
        FlowOperator inner = new FlowOperator(13, catchFlow, this);
        return new FlowOperator(14, inner, this);
    }
}
