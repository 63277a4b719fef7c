/*
 * Protobuf lite message with two int fields and one shared default instance, registered with
 * ProtoBase when the class loads.
 */
package valvovia;

public final class ProtoMessage6 extends ProtoBase {
    // Field names are kept as they are: the message schema reads them reflectively.
    private static final ProtoMessage6 zzb = new ProtoMessage6();
    private int zzd;
    private int zze;

    static {
        ProtoBase.registerDefaultInstance(ProtoMessage6.class, zzb);
    }

    public static ProtoMessage6 getDefaultInstance() {
        return zzb;
    }

    @Override // valvovia.ProtoBase
    public final Object dynamicMethod(int method) {
        // Requests are numbered from 1: 1 reports initialized, 3 gives schema info, 4 a new
        // instance, 5 a ProtoWrapper and 6 the default; 2 or any other number throws
        // NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo2(zzb, "", new Object[]{"", "", ProtoField.ENUM_VERIFIER});
            case 3:
                return new ProtoMessage6();
            case 4:
                return new ProtoWrapper(zzb);
            case 5:
                return zzb;
        }
    }
}
