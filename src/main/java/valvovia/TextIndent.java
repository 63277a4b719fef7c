/*
 * Immutable pair of packed unit values giving the indent of the first line and of the remaining
 * lines; NONE is zero sp for both. Equality compares each pair with UnitValue.valuesEqual, and
 * toString formats both values.
 */
package valvovia;

import androidx.compose.ui.unit.TextUnitKt;

public final class TextIndent {

    public static final TextIndent NONE = new TextIndent(TextUnitKt.getSp(0), TextUnitKt.getSp(0));
    public final long firstLine;
    public final long restLine;

    public TextIndent(long firstLine, long restLine) {
        this.firstLine = firstLine;
        this.restLine = restLine;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextIndent)) {
            return false;
        }
        TextIndent textIndent = (TextIndent) other;
        if (!UnitValue.valuesEqual(this.firstLine, textIndent.firstLine) || !UnitValue.valuesEqual(this.restLine, textIndent.restLine)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        UnitType[] types = UnitValue.TYPES;
        // The hash combines the raw long hashes as firstLine * 31 + restLine.
        return Long.hashCode(this.restLine) + (Long.hashCode(this.firstLine) * 31);
    }

    @Override
    public final String toString() {
        return "TextIndent(firstLine=" + UnitValue.format(this.firstLine) + ", restLine=" + UnitValue.format(this.restLine) + ")";
    }
}
