/*
 * Modifier for the protected static variant. It displays as protected followed by a marker comment
 * and normalizes to the shared ProtectedNormalModifier instance.
 */
package valvovia;

public final class ProtectedModifier extends BaseModifier {
    public static final ProtectedModifier PROTECTED_STATIC = new ProtectedModifier("protected_static", true);

    @Override
    public final String getDisplayName() {
        return "protected/*protected static*/";
    }

    @Override
    public final BaseModifier normalize() {
        return ProtectedNormalModifier.INSTANCE;
    }

    public ProtectedModifier(String name, boolean flag) {
        super(name, flag);
    }
}
