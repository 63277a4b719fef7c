/*
 * A protobuf-lite message that keeps a bit set of present fields, two plain int fields, and a
 * one-of payload holding one of three message types. The static setters write fields directly and
 * update either the presence bits or the one-of case. dispatch answers the runtime's requests with
 * schema info, new instances, builders or the shared default.
 */
package valvovia;

public final class ProtoMessage5 extends ProtoBase {
    /**
     * Shared empty instance registered with the runtime; newBuilder and dispatch build from it.
     */
    private static final ProtoMessage5 DEFAULT_INSTANCE;
    private int zzd;
    private int zzh;
    /**
     * Holds whichever payload was set last. zze records which kind it is: 2 for message, 3 for
     * record, 4 for entry, and 0 when none has been set.
     */
    private Object zzf;
    private int zze;
    private int zzg;

    static {
        ProtoMessage5 instance = new ProtoMessage5();
        DEFAULT_INSTANCE = instance;
        ProtoBase.registerDefaultInstance(ProtoMessage5.class, instance);
    }

    public ProtoMessage5() {
        this.zze = 0;
    }

    public static void setExtraCode(ProtoMessage5 message, CodeEnum code) {
        message.zzh = code.number;
        // Bit 2 in zzd marks the extra code as set.
        message.zzd = 2 | message.zzd;
    }

    public static void setPayloadMessage(ProtoMessage5 message, PayloadMessage payload) {
        message.zzf = payload;
        message.zze = 2;
    }

    public static void setPayloadEntry(ProtoMessage5 message, PayloadEntry payload) {
        message.zzf = payload;
        message.zze = 4;
    }

    public static void setPayloadRecord(ProtoMessage5 message, PayloadRecord payload) {
        message.zzf = payload;
        message.zze = 3;
    }

    public static void setTypeCode(ProtoMessage5 message, int i) {
        // Stores the value minus one, so an input of 1 is kept as 0. Bit 1 in zzd marks the field
        // as present.
        message.zzg = i - 1;
        message.zzd |= 1;
    }

    public static ProtoMessage5Builder newBuilder() {
        return (ProtoMessage5Builder)(ProtoMessage5.DEFAULT_INSTANCE.createBuilder());
    }

    @Override
    public final Object dispatch(int i) {
        // Request ids are shifted down by one. Id 1 returns the byte 1, id 3 returns the message
        // info built from the object table, id 4 a new message, id 5 a builder, and id 6 the
        // default. Any other id throws NullPointerException through throw null.
        switch(i - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                Object[] objects = new Object[]{"", "", "", "", EnumVerifiers.typeVerifier, PayloadMessage.class, PayloadRecord.class, PayloadEntry.class, "", EnumVerifiers.codeVerifier};
                return new RawMessageInfo2(ProtoMessage5.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new ProtoMessage5();
            }
            case 4: {
                return new ProtoMessage5Builder(ProtoMessage5.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoMessage5.DEFAULT_INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }

    public final PayloadEntry getPayloadEntry() {
        // Falls back to PayloadEntry's default instance when the one-of holds another type or
        // nothing.
        if(this.zze == 4) {
            return (PayloadEntry)this.zzf;
        }
        return PayloadEntry.getDefaultInstance();
    }

}
