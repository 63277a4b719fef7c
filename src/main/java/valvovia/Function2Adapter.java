/*
 * Wraps a two-argument Kotlin function by passing it to LambdaBase.
 */
package valvovia;

import kotlin.jvm.functions.Function2;

public final class Function2Adapter extends LambdaBase {
    public Function2Adapter(Function2 function2) {
        super(function2);
    }
}
