package valvovia;

public final class SerializerHolder2 {
    public final KSerializer serializer() {
        return MessageSerializer.INSTANCE;
    }
}
