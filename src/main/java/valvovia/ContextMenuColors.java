/*
 * Immutable holder for the five colors of a context menu, each given as a packed long. Equality
 * compares each pair through LongComparator.areEqual and stops at the first mismatch. hashCode
 * mixes all five fields, and toString prints each color through ColorTextUtils.colorToString.
 */
package valvovia;

public final class ContextMenuColors {

    public final long backgroundColor;

    public final long textColor;

    public final long iconColor;

    public final long disabledTextColor;

    public final long disabledIconColor;

    /**
     * Arguments go in field order: background, text, icon, disabled text, disabled icon; nothing
     * is validated.
     */
    public ContextMenuColors(long j, long j2, long j3, long j4, long j5) {
        this.backgroundColor = j;
        this.textColor = j2;
        this.iconColor = j3;
        this.disabledTextColor = j4;
        this.disabledIconColor = j5;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null or any other type returns false before any field is read.
        if (obj == null || !(obj instanceof ContextMenuColors)) {
            return false;
        }
        ContextMenuColors contextMenuColors = (ContextMenuColors) obj;
        int companion = ColorTextUtils.companion;
        if (!LongComparator.areEqual(this.backgroundColor, contextMenuColors.backgroundColor)) {
            return false;
        }
        if (!LongComparator.areEqual(this.textColor, contextMenuColors.textColor)) {
            return false;
        }
        if (!LongComparator.areEqual(this.iconColor, contextMenuColors.iconColor)) {
            return false;
        }
        if (!LongComparator.areEqual(this.disabledTextColor, contextMenuColors.disabledTextColor)) {
            return false;
        }
        return LongComparator.areEqual(this.disabledIconColor, contextMenuColors.disabledIconColor);
    }

    @Override
    public final int hashCode() {
        int companion = ColorTextUtils.companion;
        LongComparatorCompanion companion2 = LongComparator.DEFAULT;
        // Standard 31-multiplier mix in field order, with disabledIconColor added last. If every
        // field is 1L, each Long.hashCode is 1 and the result is (((1*31+1)*31+1)*31+1)*31+1 =
        // 954305.
        return Long.hashCode(this.disabledIconColor) + (((Long.hashCode(this.backgroundColor) * 31 + Long.hashCode(this.textColor)) * 31 + Long.hashCode(this.iconColor)) * 31 + Long.hashCode(this.disabledTextColor)) * 31;
    }

    @Override
    public final String toString() {
        String g = ColorTextUtils.colorToString(this.backgroundColor);
        String g2 = ColorTextUtils.colorToString(this.textColor);
        String g3 = ColorTextUtils.colorToString(this.iconColor);
        String g4 = ColorTextUtils.colorToString(this.disabledTextColor);
        String g5 = ColorTextUtils.colorToString(this.disabledIconColor);
        // Produces ContextMenuColors(backgroundColor=…, textColor=…, iconColor=…,
        // disabledTextColor=…, disabledIconColor=…); the last labels and values are added by the
        // two helper calls.
        StringBuilder builder = new StringBuilder("ContextMenuColors(backgroundColor=").append(g).append(", textColor=").append(g2).append(", iconColor=");
        StringBuilderUtils.appendFour(builder, g3, ", disabledTextColor=", g4, ", disabledIconColor=");
        return StringBuilderUtils.appendPairAndBuild(builder, g5, ")");
    }
}
