/*
 * Returns the shared PayloadSerializer instance on every call.
 */
package valvovia;

public final class SerializerProvider6 {
    public final ValueSerializer serializer() {
        return PayloadSerializer.INSTANCE;
    }
}
