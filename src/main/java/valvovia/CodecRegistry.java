package valvovia;

public abstract class CodecRegistry {
    public static final BooleanOperation CODEC;

    static {
        final CodecFunction codec = CodecFunction.INSTANCE;
        // Arity is checked before CODEC is assigned; a failure stops class initialization.
        ArityCheck.requireArity(3, codec);
        CODEC = codec;
    }
}
