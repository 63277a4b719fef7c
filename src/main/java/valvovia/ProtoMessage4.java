/*
 * Protobuf-style message with three private fields whose single default instance is created and
 * registered with ProtoBase when the class loads. dispatch answers numbered operation requests
 * from the runtime.
 */
package valvovia;

public final class ProtoMessage4 extends ProtoBase {
    private static final ProtoMessage4 defaultInstance;
    private int flags_;
    private boolean statsBasicEnabled_;
    private boolean statsMemoryDetailedEnabled_;

    static {
        ProtoMessage4 protoMessage4 = new ProtoMessage4();
        defaultInstance = protoMessage4;
        ProtoBase.registerDefault(ProtoMessage4.class, protoMessage4);
    }

    @Override
    public final Object dispatch(int operation) {
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                RawMessageInfo2 rawMessageInfo2 = new RawMessageInfo2(defaultInstance, "", new Object[]{"", "", ""});
                return rawMessageInfo2;
            case 3:
                return new ProtoMessage4();
            case 4:
                return new ProtoWrapper(defaultInstance);
            case 5:
                return defaultInstance;
        }
    }
}
