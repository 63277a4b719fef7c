/*
 * Holds a GestureState source, plus one ConverterPair shared by all instances and built once in
 * the static initializer from a primary and a secondary converter.
 */
package valvovia;

public final class StorageHolder {
    public static final ConverterPair converter;
    public final GestureState source;

    static {
        PrimaryConverter primaryConverter = new PrimaryConverter((byte) 0, 26);
        SecondaryConverter secondaryConverter = new SecondaryConverter(25);
        converter = new ConverterPair(24, primaryConverter, secondaryConverter);
    }

    public StorageHolder(GestureState source) {
        this.source = source;
    }
}
