/*
 * Carries a purchase failure's error code and text, plus optional offer, content, channel and
 * subscription identifiers, as a BaseError subtype.
 */
package valvovia

import com.zenrorio.phoenix.util.statistics.purchases.StatisticsPaymentMethodType

data class PurchaseError(
    val errorCode: String?,
    val errorText: String?,
    val offerId: String? =null,
    val metadataId: String? =null,
    val contentId: String? = null,
    val channelContentId: String? = null,
    val channelId: String? = null,
    val subscriptionName: String? = null,
    val statisticsPaymentMethodType: StatisticsPaymentMethodType?
) : BaseError()
