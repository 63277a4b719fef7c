package valvovia

import com.zenrorio.phoenix.util.statistics.purchases.StatisticsPaymentMethodType

/**
 * Carries the error to show and the payment method it concerns.
 */
data class ShowErrorDialog(
    val throwable: Throwable,
    val paymentMethodType: StatisticsPaymentMethodType,
) : Tagged
