/*
 * Value pairing an IntRange of text with a TextSpan; equality and hashing use both fields.
 */
package valvovia;

import kotlin.ranges.IntRange;

public final class SpannedTextRange {
    public final TextSpan span;
    public final IntRange textRange;

    public SpannedTextRange(IntRange intRange, TextSpan textSpan) {
        this.textRange = intRange;
        this.span = textSpan;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpannedTextRange)) {
            return false;
        }
        SpannedTextRange other = (SpannedTextRange) obj;
        // Ranges compare with equals but spans by reference, so only the same span object makes
        // two records equal.
        return this.textRange.equals(other.textRange) && this.span == other.span;
    }

    public final int hashCode() {
        // Range hash times 31 plus span hash, consistent with equals since identical spans hash
        // alike.
        return this.span.hashCode() + (this.textRange.hashCode() * 31);
    }

    public final String toString() {
        return "SpannedTextRange(textRange=" + this.textRange + ", span=" + this.span + ")";
    }
}
