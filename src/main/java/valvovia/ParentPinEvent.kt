/*
 * Event carrying title, content and show identifiers plus an optional error code and text; every
 * property defaults to null, and equals, hashCode and toString are written out over all five.
 */
package valvovia

internal class ParentPinEvent(val titleId: String? = null,
                                          val contentId: String? = null,
                                          val showId: String? = null,
                                          val errorCode: String? = null,
                                          val errorText: String? = null) : Event() {
    override fun toString(): String {
        return "ParentPinEvent(titleId=$titleId, contentId=$contentId, " +
                "showId=$showId, errorCode=$errorCode, errorText=$errorText)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParentPinEvent) return false

        if (titleId != other.titleId) return false
        if (contentId != other.contentId) return false
        if (showId != other.showId) return false
        if (errorCode != other.errorCode) return false
        if (errorText != other.errorText) return false

        return true
    }

    /**
     * Each null property adds 0, so an event built with no arguments hashes to 0: every step
     * computes 31 * 0 + 0.
     */
    override fun hashCode(): Int {
        var result = titleId?.hashCode() ?: 0
        result = 31 * result + (contentId?.hashCode() ?: 0)
        result = 31 * result + (showId?.hashCode() ?: 0)
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (errorText?.hashCode() ?: 0)
        return result
    }
}
