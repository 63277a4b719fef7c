/*
 * createWithFunction makes a HandlerHolder with argument 0, builds its handler from the block with
 * that holder passed twice, and returns the holder.
 */
package valvovia;

import kotlin.jvm.functions.Function2;

public class FunctionBuilder {

    public FunctionBuilder() {}

    public static HandlerHolder createWithFunction(Function2 block) {
        HandlerHolder handlerHolder = new HandlerHolder(0);
        handlerHolder.handler = HandlerFactory.create(block, handlerHolder, handlerHolder);
        return handlerHolder;
    }

    public FunctionBuilder(int i) {}
}
