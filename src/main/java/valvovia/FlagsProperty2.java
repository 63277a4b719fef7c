/*
 * Gives get and set access to the int flags field of FlagsOwner through one shared static
 * instance; set unboxes any Number with intValue, dropping fractions.
 */
package valvovia;

public final class FlagsProperty2 extends PropertyReferenceBase {
    public static final FlagsProperty2 flagsProperty = new FlagsProperty2(FlagsOwner.class, "flags", "getFlags$org_jetbrains_kotlin_kotlin_metadata()I", 0);

    @Override
    public final Object get(Object obj) {
        return ((FlagsOwner) obj).flags;
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((FlagsOwner) obj).flags = ((Number) obj2).intValue();
    }

    public FlagsProperty2(Class cls, String str, String str2, int i) {
        super(cls, str, str2, i);
    }
}
