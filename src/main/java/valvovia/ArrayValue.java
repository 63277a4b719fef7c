/*
 * Wraps a list as a value whose equality and hash code come from the list's contents alone, so two
 * instances holding equal lists compare equal.
 */
package valvovia;

import java.util.ArrayList;

public final class ArrayValue extends BaseValue {
    public final ArrayList values;

    public ArrayValue(ArrayList arrayList) {
        this.values = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // List equality is order-sensitive, so the same elements in another order do not match.
        return (obj instanceof ArrayValue) && this.values.equals(((ArrayValue) obj).values);
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "ArrayValue(" + this.values + ')';
    }
}
