/*
 * Kotlin property reference to the int flags field of MetadataFlagsHolder: get returns it boxed
 * and set stores any Number.
 */
package valvovia;

public final class FlagsAccessor extends PropertyReferenceBase {

    /**
     * Shared instance; the string is the JVM getter signature for the property.
     */
    public static final FlagsAccessor flagsProperty = new FlagsAccessor(MetadataFlagsHolder.class, "flags", "getFlags$org_jetbrains_kotlin_kotlin_metadata()I", 0);

    public FlagsAccessor(Class cls, String str, String str2, int i) {
        super(cls, str, str2, i);
    }

    @Override
    public final Object get(Object obj) {
        return Integer.valueOf(((MetadataFlagsHolder) obj).flags);
    }

    /**
     * intValue truncates a non-int Number, so 3.7 is stored as 3.
     */
    @Override
    public final void set(Object obj, Object obj2) {
        ((MetadataFlagsHolder) obj).flags = ((Number) obj2).intValue();
    }
}
