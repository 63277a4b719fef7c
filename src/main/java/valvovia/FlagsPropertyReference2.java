/*
 * Property reference to FlagsOwner's integer flags field, shared through INSTANCE. get returns the
 * field boxed, and set writes it.
 */
package valvovia;

public final class FlagsPropertyReference2 extends PropertyReferenceBase {
    public static final FlagsPropertyReference2 INSTANCE = new FlagsPropertyReference2(FlagsOwner.class, "flags", "getFlags$org_jetbrains_kotlin_kotlin_metadata()I", 0);

    public FlagsPropertyReference2(final Class clazz, final String s, final String s2, final int n) {
        super(clazz, s, s2, n);
    }

    @Override
    public final Object get(final Object o) {
        return ((FlagsOwner)o).flags;
    }

    /**
     * The value is cast to Number and narrowed with intValue, so a Long outside int range is
     * truncated.
     */
    @Override
    public final void set(final Object o, final Object o2) {
        ((FlagsOwner)o).flags = ((Number)o2).intValue();
    }
}
