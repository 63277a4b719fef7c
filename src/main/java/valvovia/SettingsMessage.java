/*
 * Message type with a bit field and a name_ string. Its single default instance is created and
 * registered with ProtoBase once, when the class initialises.
 */
package valvovia;

public final class SettingsMessage extends ProtoBase {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int bitField;
    private String name_ = "";

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        ProtoBase.registerDefaultInstance(SettingsMessage.class, settingsMessage);
    }

    @Override
    public final Object dispatchMethod(int method) {
        // Method codes are shifted down by one. Code 1 yields the byte 1, 3 the message info, 4 a
        // fresh instance, 5 a ProtoWrapper around the default instance and 6 the default instance
        // itself; any other code reaches the default branch.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new SettingsMessage();
            case 4:
                return new ProtoWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
