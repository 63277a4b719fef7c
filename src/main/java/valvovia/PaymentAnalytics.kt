package valvovia

import com.google.protobuf.Value

/** The payment screens' statistics: each screen shown is reported under its event name. */
class PaymentAnalytics(repository: EventsRepository, context: AnalyticsContext) : Analytics(repository, context) {
    override fun getServiceType(): String = "payment"

    fun trackScreen(screen: PaymentAnalyticsScreen, params: Map<String, Value>? = null) =
        sendEvent(screen.eventName, params.orEmpty())
}
