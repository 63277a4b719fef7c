/*
 * Offers state for a successful subscription, with nullable details and the payment method type.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails
import com.zenrorio.phoenix.util.statistics.purchases.StatisticsPaymentMethodType

data class SubscriptionSuccess(
        val value: FullSubscriptionDetails?,
        override val paymentMethodType: StatisticsPaymentMethodType?
) : OffersState()
