/*
 * Delegating engine built around a PermissionUtils source. start forwards the listener wrapped in
 * a WrappingPicker, and createChild can wrap the created child in an InterceptedChild when the
 * context supplies a ChildInterceptor.
 */
package valvovia;

public final class FilteredSourceWrapper extends DelegatingEngine {
    public final PermissionUtils source;

    public FilteredSourceWrapper(PermissionUtils sourceConfig) {
        this.source = sourceConfig;
    }

    @Override // valvovia.DelegatingEngine
    public final void start(TransportState connector, HandlerFactory listener) {
        // The source receives a WrappingPicker built around the listener, never the listener
        // itself.
        WrappingPicker wrappingPicker = new WrappingPicker(listener, 0);
        this.source.start(connector, wrappingPicker);
    }

    @Override // valvovia.DelegatingEngine
    public final PermissionUtils getDelegate() {
        return this.source;
    }

    @Override // valvovia.DelegatingEngine
    public final AnimationSpecs createChild(FiltersUiStateHolder context) {
        ChildInterceptor interceptor = (ChildInterceptor) context.get(NodeInvalidator.OPTION_KEY);
        // The superclass always creates the child first, and any wrapping is applied afterwards.
        AnimationSpecs animationSpecs = super.createChild(context);
        // When the context holds no interceptor, the child is returned unwrapped.
        if (interceptor != null) {
            ChildAttributes attributes = animationSpecs.getAttributes();
            ChildAttributeKey key = NodeInvalidator.ATTRIBUTE_KEY;
            // Wrap only when the child does not carry the attribute yet
            if (attributes.data.get(key) == null) {
                return new InterceptedChild(animationSpecs, interceptor);
            }
        }
        return animationSpecs;
    }
}
