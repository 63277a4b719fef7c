/*
 * Adapts a SubscriberCallback to a two-argument function. invoke passes both arguments to accept
 * and returns Unit, and both accessors return the same subscriber.
 */
package valvovia;

import kotlin.Unit;

public final class ForwardingCallback extends PropertySetterImpl implements CallbackAdapter {
    public final SubscriberCallback subscriber;

    public ForwardingCallback(SubscriberCallback subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        this.subscriber.accept(obj, obj2);
        return Unit.INSTANCE;
    }

    @Override
    public final CallableRef getDelegate() {
        return this.subscriber;
    }

    @Override
    public final FunctionRef getTarget() {
        return this.subscriber;
    }
}
