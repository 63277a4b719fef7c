/*
 * Window over a source sequence, bounded by startIndex and endIndex, whose length of endIndex
 * minus startIndex drives drop and take; each of these returns a narrower window on the same
 * source instead of wrapping this one.
 */
package valvovia;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class SubSequence implements Sequence, SliceableSequence {
    public final Sequence source;
    public final int startIndex;
    public final int endIndex;

    public SubSequence(Sequence sequence, int startIndex, int endIndex) {
        // getClass forces a NullPointerException when the source is null.
        sequence.getClass();
        this.source = sequence;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        if (startIndex < 0) {
            Preconditions4.throwIllegalArgument(StringConcat.concatInt(startIndex, "startIndex should be non-negative, but is "));
            throw null;
        }
        if (endIndex < 0) {
            Preconditions4.throwIllegalArgument(StringConcat.concatInt(endIndex, "endIndex should be non-negative, but is "));
            throw null;
        }
        // Equal bounds are accepted and give an empty window.
        if (endIndex >= startIndex) {
            return;
        }
        Preconditions4.throwIllegalArgument(HashUtils.concatWithInts(endIndex, startIndex, "endIndex should be not less than startIndex, but was ", " < "));
        throw null;
    }

    @Override
    public final Sequence drop(int count) {
        int i = this.endIndex;
        int i2 = this.startIndex;
        // Dropping at least the window length gives the empty sequence; for start 2 and end 7,
        // drop(3) gives the window from 5 to 7.
        return (count >= i - i2 ? BlankSequence.INSTANCE : new SubSequence(this.source, i2 + count, i));
    }

    @Override
    public final Sequence take(int count) {
        int i = this.endIndex;
        int i2 = this.startIndex;
        // For start 2 and end 7, take(2) gives the window from 2 to 4, and take(5) or more returns
        // this window unchanged.
        return (count >= i - i2 ? this : new SubSequence(this.source, i2, count + i2));
    }

    @Override // kotlin.sequences.Sequence
    public final Iterator iterator() {
        return new SubSequenceIterator(this);
    }
}
