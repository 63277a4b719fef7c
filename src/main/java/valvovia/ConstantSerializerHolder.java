package valvovia;

public final class ConstantSerializerHolder {
    /**
     * Returns the same shared serializer on every call.
     */
    public final KSerializer serializer() {
        return ConstantSerializer.INSTANCE;
    }
}
