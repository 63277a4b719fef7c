/*
 * Picks a handler by delegating to another factory, then rewrites the result in one of two ways
 * chosen at construction. Mode 0 replaces a wrapped subchannel with its inner one. Any other mode
 * also unwraps a weighted subchannel, and replaces the tracer factory with a weighted picker built
 * from the subchannel's weight info and the original tracer factory.
 */
package valvovia;

public final class WrappingPicker extends HandlerFactory {
    public final int kind;
    public final HandlerFactory delegate;

    public WrappingPicker(HandlerFactory handlerFactory, int i) {
        this.kind = i;
        this.delegate = handlerFactory;
    }

    @Override
    public final PickResult pick(PickArgs pickArgs) {
        switch (this.kind) {
            case 0:
                PickResult result = this.delegate.pick(pickArgs);
                AnimationSpecs animationSpecs = result.subchannel;
                // A result whose subchannel is not wrapped, including a null one, is returned
                // exactly as the delegate produced it.
                if (animationSpecs instanceof WrappedSubchannel) {
                    AnimationSpecs animationSpecs2 = ((WrappedSubchannel) animationSpecs).wrapped;
                    PickResult pickResult = PickResult.NONE;
                    Preconditions.checkNotNull(animationSpecs2, "subchannel");
                    return new PickResult(animationSpecs2, result.tracerFactory, result.streamState, result.dropped);
                }
                return result;
            default:
                PickResult result2 = this.delegate.pick(pickArgs);
                AnimationSpecs animationSpecs3 = result2.subchannel;
                TracerFactory tracerFactory = result2.tracerFactory;
                // Without a subchannel there are no attributes to read, so the delegate's result
                // passes through unchanged.
                if (animationSpecs3 != null) {
                    // Weight info is looked up before unwrapping, so it comes from the outer
                    // subchannel's attributes.
                    WeightInfo weightInfo = (WeightInfo) animationSpecs3.getAttributes().map.get(Subchannels.WEIGHT_KEY);
                    if (animationSpecs3 instanceof WeightedSubchannel) {
                        animationSpecs3 = ((WeightedSubchannel) animationSpecs3).wrapped;
                    }
                    PickResult pickResult2 = PickResult.NONE;
                    Preconditions.checkNotNull(animationSpecs3, "subchannel");
                    PickResult pickResult3 = new PickResult(animationSpecs3, tracerFactory, result2.streamState, result2.dropped);
                    WeightedPicker weightedPicker = new WeightedPicker(weightInfo, tracerFactory);
                    result2 = new PickResult(animationSpecs3, weightedPicker, pickResult3.streamState, pickResult3.dropped);
                }
                return result2;
        }
    }
}
