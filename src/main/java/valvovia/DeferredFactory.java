/*
 * Deferred producer over a LazyExpressionProperty, with the result chosen by kind, which is fixed
 * at construction. Kind 0 wraps the property in a new LazyCallHolder. Any other kind evaluates the
 * property and passes the property and its value to Preconditions.invoke.
 */
package valvovia;

import kotlin.jvm.functions.Function0;

public final class DeferredFactory implements Function0 {
    public final int kind;
    public final LazyExpressionProperty source;

    public DeferredFactory(LazyExpressionProperty lazyExpressionProperty, int i) {
        this.kind = i;
        this.source = lazyExpressionProperty;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        LazyExpressionProperty lazyExpressionProperty = this.source;
        switch (i) {
            case 0:
                return new LazyCallHolder(lazyExpressionProperty);
            default:
                // evaluate runs again on every invoke; nothing is cached here.
                return Preconditions.invoke(lazyExpressionProperty, lazyExpressionProperty.evaluate());
        }
    }
}
