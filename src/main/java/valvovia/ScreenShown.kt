/*
 * Data class with thirteen nullable purchase-screen fields, each defaulting to null, so callers
 * set only what they know. It extends BaseError and gets value equality and copy.
 */
package valvovia

import com.zenrorio.phoenix.util.statistics.purchases.StatisticsPaymentMethodType

data class ScreenShown(val subscriptionName: String? = null, val serviceId: String? = null, val metadataId: String? = null, val source: PurchaseSource? = null, val offerId: String? = null, val contentId: String? = null, val channelContentId: String? = null, val channelId: String? = null, val statisticsPaymentMethodType: StatisticsPaymentMethodType? = null, val product: String? = null, val paymentType: String? = null, val metric: String? = null, val subscription: String? = null) : BaseError()
