package valvovia

/**
 * Campaign kind of an offer; Offer.findCampaignType matches the offer's campaign-type text to a
 * constant name, ignoring case. Only the kind the code tests for is listed.
 */
enum class CampaignType {
    TryAndBuy
}
