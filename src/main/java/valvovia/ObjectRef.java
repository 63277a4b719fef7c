/*
 * Mutable box holding one Object value, which starts as null. toString prints the value, giving
 * "null" while the box is empty.
 */
package valvovia;

import java.io.Serializable;

public final class ObjectRef implements Serializable {
    public Object value;

    public ObjectRef() {
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }

    public ObjectRef(int i) {
    }
}
