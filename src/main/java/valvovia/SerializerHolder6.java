/*
 * Returns the shared SerializerRegistry.INSTANCE as its ValueSerializer.
 */
package valvovia;

public final class SerializerHolder6 {
    public final ValueSerializer serializer() {
        return SerializerRegistry.INSTANCE;
    }
}
