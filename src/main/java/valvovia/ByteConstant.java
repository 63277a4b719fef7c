/*
 * An integer constant holding a boxed byte, which reports the built-in byte primitive type from
 * the given module.
 */
package valvovia;

public final class ByteConstant extends IntegerConstant {
    public ByteConstant(byte b) {
        super(Byte.valueOf(b));
    }

    @Override
    public final SimpleKotlinType getType(TypeModule module) {
        // getClass() here and on builtIns serves only as a null check.
        module.getClass();
        BuiltInTypes builtIns = module.getBuiltIns();
        builtIns.getClass();
        return builtIns.getPrimitiveType(PrimitiveKind.BYTE);
    }

    @Override
    public final String toString() {
        // The byte is widened to int before printing, so a byte of -1 prints as "-1.toByte()".
        return ((Number) this.value).intValue() + ".toByte()";
    }
}
