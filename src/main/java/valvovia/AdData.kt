/*
 * Holds one advertising event together with its campaign, banner, error, sequence and position
 * details, and gives it value semantics by hand: equals and hashCode both cover the same seven
 * properties, so two instances with identical values count as one key in hash-based collections,
 * and toString prints them all under an ADS prefix.
 */
package valvovia

class AdData(
        override val event: AdEventKind,
        override val campaignId: String?,
        override val bannerId: String?,
        val errorCode: Int?,
        val sequence: Int?,
        val position: String?,
        override val adPosition: AdPosition
) : VitrineInfo {
    override fun toString(): String {
        return "ADS(" +
                "event=$event, " +
                "campaignId=$campaignId, " +
                "bannerId=$bannerId, " +
                "errorCode=$errorCode, " +
                "sequence=$sequence, " +
                "position=$position, " +
                "adPosition=$adPosition" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdData) return false

        if (event != other.event) return false
        if (campaignId != other.campaignId) return false
        if (bannerId != other.bannerId) return false
        if (errorCode != other.errorCode) return false
        if (sequence != other.sequence) return false
        if (position != other.position) return false
        if (adPosition != other.adPosition) return false

        return true
    }

    /**
     * Folds each property in with the usual multiply-by-31 scheme; the nullable Int fields are
     * added as their own value, and any null field contributes 0.
     */
    override fun hashCode(): Int {
        var result = event.hashCode()
        result = 31 * result + (campaignId?.hashCode() ?: 0)
        result = 31 * result + (bannerId?.hashCode() ?: 0)
        result = 31 * result + (errorCode ?: 0)
        result = 31 * result + (sequence ?: 0)
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + adPosition.hashCode()
        return result
    }
}
