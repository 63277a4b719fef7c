/*
 * A TypeSubstitution that substitutes nothing: substitute rejects a null type with
 * NullPointerException and otherwise always returns null.
 */
package valvovia;

public final class EmptyTypeSubstitution extends TypeSubstitution {
    public EmptyTypeSubstitution() {
    }

    @Override
    public final SubstitutionResult substitute(TypeBase typeBase) {
        typeBase.getClass();
        return null;
    }

    @Override
    public final String toString() {
        return "Empty TypeSubstitution";
    }
}
