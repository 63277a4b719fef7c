/*
 * Holds minimum and maximum width and height plus an enforceIncoming flag, and copies all five
 * into a ceb node. a() creates and fills a new node, while b() refills an existing one, casting it
 * to ceb so any other bz7 throws ClassCastException. equals and hashCode cover the same five
 * fields.
 */
package valvovia

private class SizeInModifier(
    @JvmField val minWidth: Float,
    @JvmField val minHeight: Float,
    @JvmField val maxWidth: Float,
    @JvmField val maxHeight: Float,
    @JvmField val enforceIncoming: Boolean,
) : gz7() {

    // Set bits of mask leave the matching size at NaN; incoming constraints are always enforced.
    constructor(minWidth: Float, minHeight: Float, maxWidth: Float, maxHeight: Float, mask: Int) : this(
        if ((mask and 1) != 0) Float.NaN else minWidth,
        if ((mask and 2) != 0) Float.NaN else minHeight,
        if ((mask and 4) != 0) Float.NaN else maxWidth,
        if ((mask and 8) != 0) Float.NaN else maxHeight,
        true
    )

    override fun a(): bz7 {
        val node = ceb()
        node.p = minWidth
        node.q = minHeight
        node.r = maxWidth
        node.s = maxHeight
        node.t = enforceIncoming
        return node
    }

    override fun b(bz: bz7) {
        val node = bz as ceb
        node.p = minWidth
        node.q = minHeight
        node.r = maxWidth
        node.s = maxHeight
        node.t = enforceIncoming
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SizeInModifier) return false

        // Sizes compare through o84.d rather than ==.
        return o84.d(minWidth, other.minWidth) &&
                o84.d(minHeight, other.minHeight) &&
                o84.d(maxWidth, other.maxWidth) &&
                o84.d(maxHeight, other.maxHeight) &&
                enforceIncoming == other.enforceIncoming
    }

    /**
     * Each further size is folded in with HashCodes.addFloat using 31, and the flag's hash is
     * added last without a multiplier.
     */
    override fun hashCode(): Int {
        var result = minWidth.hashCode() * 31
        result = HashCodes.addFloat(minHeight, result, 31)
        result = HashCodes.addFloat(maxWidth, result, 31)
        result = HashCodes.addFloat(maxHeight, result, 31)
        return enforceIncoming.hashCode() + result
    }
}
