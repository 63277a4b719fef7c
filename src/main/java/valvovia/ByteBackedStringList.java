/*
 * Read-only string list whose elements can also be fetched as byte sequences.
 */
package valvovia;

import java.util.List;

public interface ByteBackedStringList extends List {
    ByteSequence getByteString(int index);

    List getUnderlyingElements();

    UnmodifiableStringList getUnmodifiableView();

    void appendElement(ByteChunk element);
}
