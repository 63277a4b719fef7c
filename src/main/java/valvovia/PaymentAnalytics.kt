package valvovia

import com.google.protobuf.Value

/** The payment screens' statistics: each screen shown is reported under its event name. */
class PaymentAnalytics(repository: EventsRepository, context: AnalyticsContext) : Analytics(repository, context) {
    override fun getServiceType(): String = "payment"

    fun trackScreen(screen: PaymentAnalyticsScreen, params: Map<String, Value>? = null) =
        sendEvent(screen.eventName, params.orEmpty())

    /** An event of the payment screens; its parameters are AnalyticsValue values. */
    fun logEvent(name: String, params: Map<String, *>) = sendEvent(name, params.mapValues { it.value as Value })
}

/** How statistics name a payment method's kind. */
fun com.zenrorio.network.payment.PaymentMethod.getStatisticsPaymentMethodType() = when (this) {
    is com.zenrorio.network.payment.PaymentMethod.BankCard -> com.zenrorio.phoenix.util.statistics.purchases.StatisticsPaymentMethodType.BankCard
    is com.zenrorio.network.payment.PaymentMethod.Sbp -> com.zenrorio.phoenix.util.statistics.purchases.StatisticsPaymentMethodType.Sbp
}
