/*
 * Holder of a mutable StringPairKey state whose type key is a single TypeKey shared across the
 * class.
 */
package valvovia;

public final class TypedState implements TypedItem
{
    public static final TypeKey TYPE;
    public StringPairKey state;
    
    @Override
    public final TypeKey getType() {
        return TypedState.TYPE;
    }
    
    static {
        // Built once when the class loads, so every instance returns the same TypeKey object.
        TYPE = new TypeKey(ClassRefs.instance.forClass(TypedState.class));
    }
}
