/*
 * Exposes the int flags field of FlagsHolder as a property through the shared INSTANCE; get boxes
 * the field, and set accepts any Number and stores its intValue, so fractional values are
 * truncated.
 */
package valvovia;

public final class MetadataFlagsProperty extends PropertyReferenceBase {
    public static final MetadataFlagsProperty INSTANCE = new MetadataFlagsProperty(FlagsHolder.class, "flags", "getFlags$org_jetbrains_kotlin_kotlin_metadata()I", 0);

    public MetadataFlagsProperty(Class ownerClass, String name, String signature, int flags) {
        super(ownerClass, name, signature, flags);
    }

    @Override
    public final Object get(Object obj) {
        return ((FlagsHolder) obj).flags;
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((FlagsHolder) obj).flags = ((Number) obj2).intValue();
    }
}
