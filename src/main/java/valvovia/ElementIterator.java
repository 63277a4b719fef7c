/*
 * Walks a source value one element at a time according to a kind fixed at construction. Kind 0
 * yields each index of a string as a decimal string, kind 1 yields each character as a
 * one-character string, and any other kind yields the elements of an array value. The single index
 * field is shared by hasNext and next, which advances it only after a successful bounds check.
 */
package valvovia;

import java.util.Iterator;

public final class ElementIterator implements Iterator {
    public final int kind;
    public final Object source;
    public int index = 0;

    public ElementIterator(Object source, int i) {
        this.kind = i;
        this.source = source;
    }

    @Override
    public final boolean hasNext() {
        // The bound is read from the source on every call, so the iterator follows any change to
        // the source's length.
        switch (this.kind) {
            case 0:
                return this.index < ((StringValue) this.source).value.length();
            case 1:
                return this.index < ((StringValue) this.source).value.length();
            default:
                return this.index < ((ArrayValue) this.source).size();
        }
    }

    @Override
    public final Object next() {
        Object obj = this.source;
        switch (this.kind) {
            // For the string "ab", this kind yields "0" and then "1".
            case 0:
                String str = ((StringValue) obj).value;
                int position = this.index;
                if (position < str.length()) {
                    this.index++;
                    return new StringValue(String.valueOf(position));
                }
                RuntimeChecks.noSuchElement();
                return null;
            // For the string "ab", this kind yields "a" and then "b".
            case 1:
                String str2 = ((StringValue) obj).value;
                int charPosition = this.index;
                if (charPosition < str2.length()) {
                    this.index++;
                    return new StringValue(String.valueOf(str2.charAt(charPosition)));
                }
                RuntimeChecks.noSuchElement();
                return null;
            default:
                ArrayValue array = (ArrayValue) obj;
                int elementPosition = this.index;
                if (elementPosition >= array.size()) {
                    // Capacity is the length of the 21-character prefix plus the index's digits;
                    // for index 5 it is 22.
                    int capacity = String.valueOf(elementPosition).length() + 21;
                    throw new IllegalStateException(CommonHelpers.buildIndexMessage(elementPosition, "Out of bounds index: ", new StringBuilder(capacity)));
                }
                this.index++;
                return array.elementAt(elementPosition);
        }
    }
}
