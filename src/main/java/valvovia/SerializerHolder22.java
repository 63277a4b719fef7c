/*
 * serializer() returns the shared SerializerHolder22Impl.INSTANCE codec.
 */
package valvovia;

public final class SerializerHolder22 {
    public final SerialCodec serializer() {
        return SerializerHolder22Impl.INSTANCE;
    }
}
