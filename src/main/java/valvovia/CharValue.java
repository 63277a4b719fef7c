/*
 * Wraps a single char as an IndexedFactoryBase value, returns it boxed as a Character, and
 * compares instances by that char alone.
 */
package valvovia;

public final class CharValue extends IndexedFactoryBase {
    public final char value;

    public CharValue(char value) {
        this.value = value;
    }

    @Override // valvovia.IndexedFactoryBase
    public final Object getValue() {
        return value;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CharValue) {
                return this.value == ((CharValue) obj).value;
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Equals the char's numeric value, for example 65 for 'A', which keeps it consistent with
        // equals.
        return Character.hashCode(this.value);
    }
}
