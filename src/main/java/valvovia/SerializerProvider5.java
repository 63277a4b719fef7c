/*
 * Returns the single shared ValueSerializerImpl instance.
 */
package valvovia;

public final class SerializerProvider5 {
    public final ValueSerializer serializer() {
        return ValueSerializerImpl.INSTANCE;
    }
}
