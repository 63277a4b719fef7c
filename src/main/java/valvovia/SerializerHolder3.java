/*
 * serializer() returns the shared SerializerHolder3Impl.INSTANCE codec.
 */
package valvovia;

public final class SerializerHolder3 {
    public final SerialCodec serializer() {
        return SerializerHolder3Impl.INSTANCE;
    }
}
