/*
 * Holds the sizes, paddings and font sizes used to draw a payment method card, covering its
 * corner, bank card, SBP, title and auto-pay parts, and gives it value equality, hashing and text
 * by hand. Only sbpPaddingTop may be null.
 */
package valvovia

/**
 * This is a plain class, so equals, hashCode and toString are written out below; when a property
 * is added, each of the three has to be extended with it.
 */
internal class PaymentMethodCardDimensions(
    val cardCornerShapeRadius: o84,
    val cardSize: r84,
    val bankCardFontSize: w8c,
    val bankCardIconSize: r84,
    val sbpIconSize: o84,
    val sbpPaddingTop: o84?,
    val cardPadding: o84,
    val titleFontSize: w8c,
    val titleTopPadding: o84,
    val autoPayIconPadding: o84,
    val autoPayIconSize: o84,
    val autoPayFontSize: w8c
) {
    /**
     * Two instances are equal only when all twelve properties are equal by their own equals; the
     * nullable sbpPaddingTop matches when both are null.
     */
    override fun equals(other: Any?): Boolean {
        // The same reference needs no property checks.
        if (this === other) return true
        if (other !is PaymentMethodCardDimensions) return false

        if (cardCornerShapeRadius != other.cardCornerShapeRadius) return false
        if (cardSize != other.cardSize) return false
        if (bankCardFontSize != other.bankCardFontSize) return false
        if (bankCardIconSize != other.bankCardIconSize) return false
        if (sbpIconSize != other.sbpIconSize) return false
        if (sbpPaddingTop != other.sbpPaddingTop) return false
        if (cardPadding != other.cardPadding) return false
        if (titleFontSize != other.titleFontSize) return false
        if (titleTopPadding != other.titleTopPadding) return false
        if (autoPayIconPadding != other.autoPayIconPadding) return false
        if (autoPayIconSize != other.autoPayIconSize) return false
        if (autoPayFontSize != other.autoPayFontSize) return false

        return true
    }

    /**
     * Folds the same twelve properties as equals, multiplying by 31 before each, so equal
     * instances hash alike; for two hashes 2 and 3 the result is 31 * 2 + 3 = 65, and the order of
     * the steps changes the result.
     */
    override fun hashCode(): Int {
        var result = cardCornerShapeRadius.hashCode()
        result = 31 * result + cardSize.hashCode()
        result = 31 * result + bankCardFontSize.hashCode()
        result = 31 * result + bankCardIconSize.hashCode()
        result = 31 * result + sbpIconSize.hashCode()
        // A null sbpPaddingTop adds 0.
        result = 31 * result + (sbpPaddingTop?.hashCode() ?: 0)
        result = 31 * result + cardPadding.hashCode()
        result = 31 * result + titleFontSize.hashCode()
        result = 31 * result + titleTopPadding.hashCode()
        result = 31 * result + autoPayIconPadding.hashCode()
        result = 31 * result + autoPayIconSize.hashCode()
        result = 31 * result + autoPayFontSize.hashCode()
        return result
    }

    /**
     * Prints each property as name=value in declaration order; a null sbpPaddingTop shows as null.
     */
    override fun toString(): String {
        return "PaymentMethodCardDimensions(" +
            "cardCornerShapeRadius=${cardCornerShapeRadius}, " +
            "cardSize=${cardSize}, " +
            "bankCardFontSize=${bankCardFontSize}, " +
            "bankCardIconSize=${bankCardIconSize}, " +
            "sbpIconSize=${sbpIconSize}, " +
            "sbpPaddingTop=${sbpPaddingTop}, " +
            "cardPadding=${cardPadding}, " +
            "titleFontSize=${titleFontSize}, " +
            "titleTopPadding=${titleTopPadding}, " +
            "autoPayIconPadding=${autoPayIconPadding}, " +
            "autoPayIconSize=${autoPayIconSize}, " +
            "autoPayFontSize=${autoPayFontSize}" +
            ")"
    }
}
