/*
 * Two-argument function that forwards each call to a wrapper it reads from its LazyProperty, and
 * returns that property as both its container and its descriptor.
 */
package valvovia;

import kotlin.jvm.functions.Function2;

public final class LazyFunctionWrapper extends FunctionBase implements Function2
{
    public final LazyProperty property;
    
    public LazyFunctionWrapper(final LazyProperty property) {
        this.property = property;
    }
    
    @Override
    public final LazyContainer getContainer() {
        return this.property;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The delegate is read on every call, so the target is looked up at call time; a value
        // that is not a LazyFunctionWrapper throws ClassCastException.
        return ((LazyFunctionWrapper)this.property.delegate.getValue()).call(o, o2);
    }
    
    @Override
    public final CallableRef getDescriptor() {
        return this.property;
    }
}
