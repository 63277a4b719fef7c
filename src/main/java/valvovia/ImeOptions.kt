/*
 * Immutable keyboard settings with value equality. The toString output shows readable names for
 * the capitalization, keyboard type and action codes and reports platformImeOptions as null.
 */
package valvovia

class ImeOptions(
    val singleLine: Boolean,
    val capitalization: Int,
    val autoCorrect: Boolean,
    val keyboardType: Int,
    val imeAction: Int,
    val hintLocales: LocaleSet,
) {
    companion object {
        const val defaultFlags = 0

        val defaultLocales = LocaleSet.EMPTY
    }

    /**
     * Two instances are equal when all six fields match, so adding a field here also requires
     * adding it to hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImeOptions) return false

        if (singleLine != other.singleLine) return false
        if (capitalization != other.capitalization) return false
        if (autoCorrect != other.autoCorrect) return false
        if (keyboardType != other.keyboardType) return false
        if (imeAction != other.imeAction) return false
        if (hintLocales != other.hintLocales) return false

        return true
    }

    /**
     * Combines the fields with the multiplier 31 in declaration order. Equal options must produce
     * equal hashes, so this and equals have to change together.
     */
    override fun hashCode(): Int {
        var result = singleLine.hashCode()
        result = 31 * result + capitalization
        result = 31 * result + autoCorrect.hashCode()
        result = 31 * result + keyboardType
        result = 31 * result + imeAction
        // platformImeOptions is always null and adds nothing but the multiplier
        result = 31 * result
        // Hashes the locale list held in hintLocales rather than the LocaleSet object itself.
        result = 31 * result + hintLocales.items.hashCode()
        return result
    }

    /**
     * Maps the integer codes to names through lookup helpers, so the output shows labels rather
     * than raw numbers.
     */
    override fun toString(): String {
        return "ImeOptions(" +
            "singleLine=$singleLine, " +
            "capitalization=${CapitalizationNames.nameOf(capitalization)}, " +
            "autoCorrect=$autoCorrect, " +
            "keyboardType=${KeyboardTypeNames.nameOf(keyboardType)}, " +
            "imeAction=${ImeActionNames.nameOf(imeAction)}, " +
            "platformImeOptions=null, " +
            "hintLocales=$hintLocales)"
    }
}
