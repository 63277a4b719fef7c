/*
 * A StyleProperty whose copies keep the name and options but take a new expression and reader. Its
 * resolver is built lazily, at most once per stored result.
 */
package valvovia;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class CopyableStyleProperty extends StyleProperty implements ChannelSource {
    /**
     * PUBLICATION mode lets concurrent first calls each run the provider, but only the first
     * stored value is returned to every caller.
     */
    public final Lazy lazyResolver = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ProviderFunction(this, 27));

    public CopyableStyleProperty(Value2 expression, String mode, Object receiver, ValueOptions propertyKey, ValueReader reader) {
        super(expression, mode, receiver, propertyKey, reader);
        // Each getClass() call throws NullPointerException on a null argument; receiver is not
        // checked.
        expression.getClass();
        mode.getClass();
        propertyKey.getClass();
        reader.getClass();
    }

    @Override
    public final BaseProperty copyWith(Value2 value, ValueReader valueReader) {
        value.getClass();
        valueReader.getClass();
        // Copies drop the original receiver and use NO_RECEIVER instead.
        Object receiver = ReceiverHolder.NO_RECEIVER;
        ValueOptions options = this.options;
        return new CopyableStyleProperty(value, name, receiver, options, valueReader);
    }

    @Override
    public final ClassifierRef getResolver() {
        // The lazy value must be a PropertyResolver, or this cast throws ClassCastException.
        return (PropertyResolver) this.lazyResolver.getValue();
    }
}
