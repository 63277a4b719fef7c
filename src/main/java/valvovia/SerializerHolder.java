package valvovia;

public final class SerializerHolder {
    /**
     * Returns the shared ContentInfoSerializer instance rather than making a new one on each call.
     */
    public final ContentInfo2 serializer() {
        return ContentInfoSerializer.INSTANCE;
    }
}
