/*
 * Groups app-wide settings: monetization and message maps, timing values, currency data,
 * free-episode label texts and colors, and channel ad banner limits. Equality and hashing go over
 * every constructor value field by field, with the plain Long timings compared through Duration2
 * helpers. toString renders those Long timings through Duration2.asString. The derived
 * isProdgNotDisabled flag is fixed at construction and appears in none of equals, hashCode or
 * toString; because it comes from disabledServices, equal settings still agree on it.
 */
package valvovia

/**
 * Four timings are raw Long values read through Duration2 helpers, while the two web player popup
 * timings are nullable Duration2 objects; the many nullable fields can be absent and are then
 * treated as null throughout.
 */
class Settings3(val monetizationConfig: LinkedHashMap<String, Object>, val watchPointSendingInterval: Long, val inAppSubscriptionConfirmation: Boolean?, val inAppProhibitedText: String?, val disableAdvertHint: String?, val disabledServices: List<String>, val messages: LinkedHashMap<String, Object>, val ageStartDelay: Long, val ageDuration: Long, val tvTargetActionsTimeout: Long, val currencyCode: String, val currencySymbol: String?, val personPosts: List<Object>, val paymentTypes: List<Object>, val freeEpisodeLabelText: String?, val freeEpisodeLabelBackgroundColor: String?, val freeEpisodeLabelTextColor: String?, val rutubeCode: String?, val webPlayerPopupUrlStartDelay: Duration2?, val webPlayerPopupUrlDuration: Duration2?, val drugsWarningText: String?, val channelAdsPrerollMaxBannersNumber: Int?, val channelAdsMidrollMaxBannersNumber: Int?, val useChannelAdsMidrollFiller: Boolean?, val channelAdsMidrollFillerUrl: String?) {

    // Computed once at construction from the disabled services list
    val isProdgNotDisabled: Boolean = !disabledServices.contains("prodg")

    /**
     * Compares all 25 constructor values in declaration order and stops at the first difference.
     * The maps compare by content, and map equality ignores insertion order. The lists compare
     * element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Settings3) {
            return false
        }
        // The Long timings use Duration2.areEqual rather than ==, while the nullable Duration2
        // fields rely on the objects' own equality.
        return monetizationConfig.equals(other.monetizationConfig) && 
            Duration2.areEqual(watchPointSendingInterval, other.watchPointSendingInterval) && 
            inAppSubscriptionConfirmation == other.inAppSubscriptionConfirmation && 
            inAppProhibitedText == other.inAppProhibitedText && 
            disableAdvertHint == other.disableAdvertHint && 
            disabledServices.equals(other.disabledServices) && 
            messages.equals(other.messages) && 
            Duration2.areEqual(ageStartDelay, other.ageStartDelay) && 
            Duration2.areEqual(ageDuration, other.ageDuration) && 
            Duration2.areEqual(tvTargetActionsTimeout, other.tvTargetActionsTimeout) && 
            currencyCode == other.currencyCode && 
            currencySymbol == other.currencySymbol && 
            personPosts.equals(other.personPosts) && 
            paymentTypes.equals(other.paymentTypes) && 
            freeEpisodeLabelText == other.freeEpisodeLabelText && 
            freeEpisodeLabelBackgroundColor == other.freeEpisodeLabelBackgroundColor && 
            freeEpisodeLabelTextColor == other.freeEpisodeLabelTextColor && 
            rutubeCode == other.rutubeCode && 
            webPlayerPopupUrlStartDelay == other.webPlayerPopupUrlStartDelay && 
            webPlayerPopupUrlDuration == other.webPlayerPopupUrlDuration && 
            drugsWarningText == other.drugsWarningText && 
            channelAdsPrerollMaxBannersNumber == other.channelAdsPrerollMaxBannersNumber && 
            channelAdsMidrollMaxBannersNumber == other.channelAdsMidrollMaxBannersNumber && 
            useChannelAdsMidrollFiller == other.useChannelAdsMidrollFiller && 
            channelAdsMidrollFillerUrl == other.channelAdsMidrollFillerUrl
    }

    /**
     * Uses the usual multiply-by-31 chain over the same fields in the same order as equals, and
     * each null field contributes 0. The final field is added without a further multiply.
     */
    override fun hashCode(): Int {
        // For example, a map hash of 1 and an interval hash of 2 give (1 * 31 + 2) * 31 = 1023.
        val intervalHash = (monetizationConfig.hashCode() * 31 + watchPointSendingInterval.hashCode()) * 31
        val confirmationHash = (intervalHash + (inAppSubscriptionConfirmation?.hashCode() ?: 0)) * 31
        val prohibitedTextHash = (confirmationHash + (inAppProhibitedText?.hashCode() ?: 0)) * 31
        val disabledServicesHash = ((prohibitedTextHash + (disableAdvertHint?.hashCode() ?: 0)) * 31 + disabledServices.hashCode()) * 31
        // messages is added to the running value before the multiply, and addition is commutative,
        // so the order of operands does not matter. currencyCode is folded in through
        // CommonUtils.hashCombineString rather than inline.
        val currencyCodeHash = CommonUtils.hashCombineString(((((messages.hashCode() + disabledServicesHash) * 31 + ageStartDelay.hashCode()) * 31 + ageDuration.hashCode()) * 31 + tvTargetActionsTimeout.hashCode()) * 31, 31, currencyCode)
        val paymentTypesHash = (((currencyCodeHash + (currencySymbol?.hashCode() ?: 0)) * 31 + personPosts.hashCode()) * 31 + paymentTypes.hashCode()) * 31
        var result = (paymentTypesHash + (freeEpisodeLabelText?.hashCode() ?: 0)) * 31
        result = (result + (freeEpisodeLabelBackgroundColor?.hashCode() ?: 0)) * 31
        result = (result + (freeEpisodeLabelTextColor?.hashCode() ?: 0)) * 31
        result = (result + (rutubeCode?.hashCode() ?: 0)) * 31
        // The nullable Duration2 values hash by rawValue while equals compares the objects
        // themselves. Equal settings keep equal hashes only while Duration2 equality follows
        // rawValue.
        result = (result + (webPlayerPopupUrlStartDelay?.let { it.rawValue.hashCode() } ?: 0)) * 31
        result = (result + (webPlayerPopupUrlDuration?.let { it.rawValue.hashCode() } ?: 0)) * 31
        result = (result + (drugsWarningText?.hashCode() ?: 0)) * 31
        result = (result + (channelAdsPrerollMaxBannersNumber?.hashCode() ?: 0)) * 31
        result = (result + (channelAdsMidrollMaxBannersNumber?.hashCode() ?: 0)) * 31
        result = (result + (useChannelAdsMidrollFiller?.hashCode() ?: 0)) * 31
        return result + (channelAdsMidrollFillerUrl?.hashCode() ?: 0)
    }

    /**
     * The label reads "Settings(" rather than the class name. The text is built in three
     * concatenated pieces only to keep each expression manageable.
     */
    override fun toString(): String {
        val intervalText: String = Duration2.asString(watchPointSendingInterval)
        val ageStartDelayText: String = Duration2.asString(ageStartDelay)
        val ageDurationText: String = Duration2.asString(ageDuration)
        // Only the four Long timings go through Duration2.asString; the nullable Duration2 fields
        // print through their own toString.
        val head = "Settings(monetizationConfig=" + monetizationConfig + ", watchPointSendingInterval=" + intervalText + ", inAppSubscriptionConfirmation=" + inAppSubscriptionConfirmation + ", inAppProhibitedText=" + inAppProhibitedText + ", disableAdvertHint=" + disableAdvertHint + ", disabledServices=" + disabledServices + ", messages=" + messages + ", ageStartDelay=" + ageStartDelayText + ", ageDuration=" + ageDurationText + ", tvTargetActionsTimeout=" + Duration2.asString(tvTargetActionsTimeout) + ", currencyCode=" + currencyCode
        val middle = head + ", currencySymbol=" + currencySymbol + ", personPosts=" + personPosts + ", paymentTypes=" + paymentTypes + ", freeEpisodeLabelText=" + freeEpisodeLabelText + ", freeEpisodeLabelBackgroundColor=" + freeEpisodeLabelBackgroundColor + ", freeEpisodeLabelTextColor=" + freeEpisodeLabelTextColor + ", rutubeCode=" + rutubeCode + ", webPlayerPopupUrlStartDelay=" + webPlayerPopupUrlStartDelay + ", webPlayerPopupUrlDuration=" + webPlayerPopupUrlDuration
        return middle + ", drugsWarningText=" + drugsWarningText + ", channelAdsPrerollMaxBannersNumber=" + channelAdsPrerollMaxBannersNumber + ", channelAdsMidrollMaxBannersNumber=" + channelAdsMidrollMaxBannersNumber + ", useChannelAdsMidrollFiller=" + useChannelAdsMidrollFiller + ", channelAdsMidrollFillerUrl=" + channelAdsMidrollFillerUrl + ")"
    }
}
