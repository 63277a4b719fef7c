/*
 * Each instance, the static one included, creates a SharedComponent up front and wraps it in
 * LazyValue2, and get returns that wrapped value.
 */
package valvovia;

public final class ComponentHolder3 implements ProviderApi {
    public static final ComponentHolder3 instance = new ComponentHolder3();
    public final LazyValue2 lazyInstance;

    {
        SharedComponent value = new SharedComponent();
        lazyInstance = new LazyValue2(value);
    }

    public ComponentHolder3() {
    }

    @Override
    public Object get() {
        return (SharedComponent) lazyInstance.value;
    }
}
