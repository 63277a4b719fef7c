/*
 * Lists value types, each with the default a value of that type starts with. ENUM and MESSAGE have
 * no default and hold null.
 */
package valvovia;

public enum FieldType2 {
        INT(0),
        LONG(0L),
        FLOAT(Float.valueOf(0.0f)),
        DOUBLE(Double.valueOf(0.0d)),
        BOOLEAN(Boolean.FALSE),
        STRING(""),
        BYTE_STRING(com.google.protobuf.ByteString.EMPTY),
        ENUM(null),
        MESSAGE(null);


        public final Object defaultValue;

        private FieldType2(Object defaultValue) {
            this.defaultValue = defaultValue;
        }
}
