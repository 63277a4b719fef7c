/*
 * Message class with three enum-valued fields (kind, retention and level) and a bit mask that
 * records which of them were set. dynamicMethod answers numeric requests from the message runtime
 * with the field info table, new instances, builders, the shared default instance or a lazily
 * created parser. Setters store a shifted or encoded value and set one presence bit; getters map
 * the stored number back and report 1 for anything unrecognised.
 */
package valvovia;

public final class SourceConfig extends GeneratedMessageBase {
    private static volatile ParserSource PARSER;
    private static final SourceConfig DEFAULT_INSTANCE;
    // Instance field names are resolved reflectively through the message info table.
    private int zzb;
    /**
     * Kind is stored as its number minus one, so the zero default reads back as kind 1.
     */
    private int zze;
    /**
     * Retention is kept in the encoded form produced by RetentionCodes.
     */
    private int zzf;
    /**
     * Level is stored as its number minus one.
     */
    private int zzg;

    static {
        SourceConfig defaultInstance = new SourceConfig();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(SourceConfig.class, defaultInstance);
    }

    public static SourceConfigBuilder newBuilder() {
        return (SourceConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SourceConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Request codes are shifted down by one before matching, so code 1 reaches case 0 and code
        // 7 reaches the parser case.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfoTable(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.KIND, "", EnumVerifiers.RETENTION, "", EnumVerifiers.LEVEL});
            case 3:
                return new SourceConfig();
            case 4:
                return new SourceConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile field creates at most one parser; the
                // second read inside the lock keeps a parser stored by another thread.
                ParserSource parser = PARSER;
                if (parser == null) {
                    synchronized (SourceConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ParserHolder(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public final int getRetention() {
        int a = RetentionCodes.decode(this.zzf);
        // A decoded 0 is reported as 1.
        return a == 0 ? 1 : a;
    }

    public final void setKind(int i) {
        // Sets presence bit 1; kind 3 is stored as 2.
        this.zze = i - 1;
        this.zzb |= 1;
    }

    public final void setLevel(int i) {
        this.zzg = i - 1;
        // Sets presence bit 4, after bit 1 for kind and bit 2 for retention.
        this.zzb |= 4;
    }

    public final void setRetention(int i) {
        this.zzf = RetentionCodes.encode(i);
        this.zzb |= 2;
    }

    public final int getKind() {
        // Stored values 0 to 4 map to kinds 1 to 5; any other value yields 0, which is returned as
        // 1, so a stored 7 reads as kind 1.
        int i = this.zze;
        int i2 = 1;
        if (i != 0) {
            i2 = 2;
            if (i != 1) {
                i2 = 3;
                if (i != 2) {
                    i2 = 4;
                    if (i != 3) {
                        i2 = i != 4 ? 0 : 5;
                    }
                }
            }
        }
        return i2 == 0 ? 1 : i2;
    }

    public final int getLevel() {
        // Stored values 0 to 5 map to levels 1 to 6; any other value reads as level 1.
        int i = this.zzg;
        int i2 = 1;
        if (i != 0) {
            i2 = 2;
            if (i != 1) {
                i2 = 3;
                if (i != 2) {
                    i2 = 4;
                    if (i != 3) {
                        i2 = 5;
                        if (i != 4) {
                            i2 = i != 5 ? 0 : 6;
                        }
                    }
                }
            }
        }
        return i2 == 0 ? 1 : i2;
    }
}
