/*
 * Property reference exposing the int flags field of PlaylistBuilder through one shared instance.
 * It boxes the field on get and accepts any Number on set.
 */
package valvovia;

public final class FlagsProperty extends PropertyReferenceBase {
    public static final FlagsProperty instance = new FlagsProperty(PlaylistBuilder.class, "flags", "getFlags$org_jetbrains_kotlin_kotlin_metadata()I", 0);

    @Override
    public final Object get(Object obj) {
        return Integer.valueOf(((PlaylistBuilder) obj).flags);
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((PlaylistBuilder) obj).flags = ((Number) obj2).intValue();
    }

    public FlagsProperty(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
