/*
 * Property reference for the int flags field of FlagsOwner, shared through one INSTANCE; get boxes
 * the field into an Integer, and set accepts any Number, truncating non-int values through
 * intValue.
 */
package valvovia;

public final class FlagsPropertyReference extends PropertyReferenceBase {
    public static final FlagsPropertyReference INSTANCE;

    static {
        INSTANCE = new FlagsPropertyReference(FlagsOwner.class, "flags", "getFlags$org_jetbrains_kotlin_kotlin_metadata()I", 0);
    }

    public FlagsPropertyReference(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object obj) {
        return Integer.valueOf(((FlagsOwner) obj).flags);
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((FlagsOwner) obj).flags = ((Number) obj2).intValue();
    }
}
