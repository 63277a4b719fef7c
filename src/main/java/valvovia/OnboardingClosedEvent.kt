/*
 * An onboarding event recording how the onboarding was closed. It adds the close type to the
 * analytics map inherited from OnboardingEvent. equals, hashCode and toString cover all seven
 * properties, so two events with equal values are interchangeable.
 */
package valvovia

import com.google.protobuf.Value

internal class OnboardingClosedEvent(
    override val id: String,
    override val type: String,
    override val isBlocking: Boolean,
    override val pageId: Int,
    override val pagePosition: Int,
    override val pagesCount: Int,
    val closeType: CloseType
) : OnboardingEvent {

    override fun getAnalytics(): Map<String, Value> {
        val analytics = super.getAnalytics()
        val closeTypeParam = closeType.value.toAnalyticsValue()
        // Map plus returns a new map, and a "closedWith" key already present in the inherited
        // analytics is replaced.
        return analytics + ("closedWith" to closeTypeParam)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardingClosedEvent) return false
        return id == other.id &&
            type == other.type &&
            isBlocking == other.isBlocking &&
            pageId == other.pageId &&
            pagePosition == other.pagePosition &&
            pagesCount == other.pagesCount &&
            closeType == other.closeType
    }

    /**
     * Folds each property with multiplier 31 in constructor order; the Int properties are added
     * directly, without hashCode.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + type.hashCode()
        result = result * 31 + isBlocking.hashCode()
        result = result * 31 + pageId
        result = result * 31 + pagePosition
        result = result * 31 + pagesCount
        return result * 31 + closeType.hashCode()
    }

    override fun toString(): String {
        return "OnboardingClosed(id=$id, type=$type, isBlocking=$isBlocking, pageId=$pageId, pagePosition=$pagePosition, pagesCount=$pagesCount, closeType=$closeType)"
    }
}
