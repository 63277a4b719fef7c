/*
 * Describes a font resource by resource id, weight and variation settings, with equality over
 * exactly those three.
 */
package valvovia

class ResourceFont(val resId: Int, val weight: FontWeight, val variationSettings: FontVariationSettings) {

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is ResourceFont) {
            return resId == other.resId && weight == other.weight && variationSettings == other.variationSettings
        }
        return false
    }

    override fun hashCode(): Int {
        // Style (Normal) and loading strategy (Blocking) are fixed and hash as 0
        val hash = HashCodes.mix(0, HashCodes.mix(0, (resId * 31 + weight.weight) * 31, 31), 31)
        return variationSettings.settings.hashCode() + hash
    }

    public override fun toString(): String {
        return "ResourceFont(resId=$resId, weight=$weight, style=Normal, loadingStrategy=Blocking)"
    }
}
