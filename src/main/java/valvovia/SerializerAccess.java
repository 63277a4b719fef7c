package valvovia;

public final class SerializerAccess {
    /**
     * Always returns the same shared PinCodeActivationResponseSerializer instance.
     */
    public final KSerializer serializer() {
        return PinCodeActivationResponseSerializer.INSTANCE;
    }
}
