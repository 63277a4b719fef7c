/*
 * Pairs a name with a byte array and compares by content. Two instances with equal names and equal
 * bytes match even when their arrays are distinct objects.
 */
package valvovia;

import java.util.Arrays;

public final class NamedBytes extends NamedEntry {
    public final byte[] bytes;

    public NamedBytes(String name, byte[] bytes) {
        super(name);
        this.bytes = bytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NamedBytes namedBytes = (NamedBytes) obj;
        if (name.equals(namedBytes.name) && Arrays.equals(bytes, namedBytes.bytes)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Both parts hash by content, so hashCode stays in step with equals.
        return Arrays.hashCode(bytes) + HashCodes.accumulate(527, 31, name);
    }
}
