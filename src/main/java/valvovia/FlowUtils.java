/*
 * shareFlow adds a ContextElement carrying block and flag onto hostContext through then. counter
 * is a static AtomicInteger starting at zero.
 */
package valvovia;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;

public abstract class FlowUtils {
    public static final AtomicInteger counter = new AtomicInteger(0);

    public static final HostContext shareFlow(HostContext hostContext, boolean flag, Function1 block) {
        return hostContext.then(new ContextElement(block, flag));
    }
}
