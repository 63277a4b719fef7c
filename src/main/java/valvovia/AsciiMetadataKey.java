/*
 * Defines a metadata key whose values are turned into ASCII bytes, and read back from them, by an
 * AsciiMarshaller; toBytes refuses a null encoding from the marshaller.
 */
package valvovia;

public final class AsciiMetadataKey extends MetadataKey {
    public final AsciiMarshaller marshaller;

    public AsciiMetadataKey(String name, boolean flag, AsciiMarshaller marshaller) {
        super(marshaller, name, flag);
        // The name is checked not to end with -bin, so a name such as trace-bin is refused for an
        // ASCII key.
        ResponseUtils.checkArgument(!name.endsWith("-bin"), "ASCII header is named %s.  Only binary headers may end with %s", name, "-bin");
        this.marshaller = marshaller;
    }

    @Override // valvovia.MetadataKey
    public final Object parseBytes(byte[] bytes) {
        return this.marshaller.parseAsciiString(bytes);
    }

    @Override // valvovia.MetadataKey
    public final byte[] toBytes(Object value) {
        AsciiMarshaller marshaller = this.marshaller;
        byte[] bytes = marshaller.toAsciiString(value);
        ResponseUtils.checkNotNull(bytes, "null marshaller.toAsciiString()");
        return bytes;
    }
}
