/*
 * Holds the details of one button press as an immutable value: only the place is required, and
 * every other detail defaults to null. Equality, hashing and the text form are written out by hand
 * over all fifteen properties, so events with the same values compare equal and hash alike. The
 * hash and the text form also carry a slot named success that has no property behind it, and it
 * always prints as null.
 */
package valvovia

import valvovia.ScreenId as ButtonPlace

/**
 * Callers name only the details they know, so ButtonPressedEvent(place, offerId = id) leaves the
 * other thirteen properties null.
 */
class ButtonPressedEvent(
    val place: ButtonPlace,
    val offerId: String? = null,
    val subscriptionName: String? = null,
    val subscriptionId: String? = null,
    val monetizationModel: String? = null,
    val contentType: String? = null,
    val action: String? = null,
    val showName: String? = null,
    val metadataId: String? = null,
    val contentId: String? = null,
    val channelContentId: String? = null,
    val channelId: String? = null,
    val feedName: String? = null,
    val autoPayment: Int? = null,
    val hasCampaign: ToggleState2? = null
) : BaseError() {

    /** The R8 form's call: every field, then the mask of the defaults left out (those are null). */
    constructor(
        place: ButtonPlace, offerId: String?, subscriptionName: String?, subscriptionId: String?, monetizationModel: String?,
        contentType: String?, action: String?, showName: String?, metadataId: String?, contentId: String?,
        channelContentId: String?, channelId: String?, feedName: String?, autoPayment: Int?, hasCampaign: ToggleState2?, mask: Int,
    ) : this(place, offerId, subscriptionName, subscriptionId, monetizationModel, contentType, action, showName, metadataId,
        contentId, channelContentId, channelId, feedName, autoPayment, hasCampaign)

    /**
     * Identity is checked first as a shortcut; null or any other type returns false. Otherwise
     * every property must match with ==, which counts two nulls as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonPressedEvent) return false
        return place == other.place &&
            offerId == other.offerId &&
            subscriptionName == other.subscriptionName &&
            subscriptionId == other.subscriptionId &&
            monetizationModel == other.monetizationModel &&
            contentType == other.contentType &&
            action == other.action &&
            showName == other.showName &&
            metadataId == other.metadataId &&
            contentId == other.contentId &&
            channelContentId == other.channelContentId &&
            channelId == other.channelId &&
            feedName == other.feedName &&
            autoPayment == other.autoPayment &&
            hasCampaign == other.hasCampaign
    }

    /**
     * Folds the properties into a 31-based polynomial in the same order equals checks them, with a
     * null counting as 0, so events that equals accepts always get equal hashes. Int overflow
     * simply wraps.
     */
    override fun hashCode(): Int {
        // place is non-null, so it seeds the result without a null guard.
        var result = place.hashCode()
        result = result * 31 + (offerId?.hashCode() ?: 0)
        result = result * 31 + (subscriptionName?.hashCode() ?: 0)
        result = result * 31 + (subscriptionId?.hashCode() ?: 0)
        result = result * 31 + (monetizationModel?.hashCode() ?: 0)
        result = result * 31 + (contentType?.hashCode() ?: 0)
        result = result * 31 + (action?.hashCode() ?: 0)
        result = result * 31 + (showName?.hashCode() ?: 0)
        result = result * 31 + (metadataId?.hashCode() ?: 0)
        result = result * 31 + (contentId?.hashCode() ?: 0)
        result = result * 31 + (channelContentId?.hashCode() ?: 0)
        result = result * 31 + (channelId?.hashCode() ?: 0)
        result = result * 31 + (feedName?.hashCode() ?: 0)
        // success is always null and adds nothing but an extra factor of 31
        result = result * 961 + (autoPayment?.hashCode() ?: 0)
        result = result * 31 + (hasCampaign?.hashCode() ?: 0)
        return result
    }

    /**
     * The label is ButtonPressed, not the class name, and null properties print as the text null
     * through string concatenation.
     */
    override fun toString(): String {
        return "ButtonPressed(place=" + place +
            ", offerId=" + offerId +
            ", subscriptionName=" + subscriptionName +
            ", subscriptionId=" + subscriptionId +
            ", monetizationModel=" + monetizationModel +
            ", contentType=" + contentType +
            ", action=" + action +
            ", showName=" + showName +
            ", metadataId=" + metadataId +
            ", contentId=" + contentId +
            ", channelContentId=" + channelContentId +
            ", channelId=" + channelId +
            ", feedName=" + feedName +
            ", success=null, autoPayment=" + autoPayment +
            ", hasCampaign=" + hasCampaign +
            ")"
    }
}
