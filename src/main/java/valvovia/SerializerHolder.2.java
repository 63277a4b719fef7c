package valvovia;

public final class SerializerHolder {
    /**
     * Always returns the same shared ItemSerializer instance.
     */
    public final KSerializer serializer() {
        return ItemSerializer.INSTANCE;
    }
}
