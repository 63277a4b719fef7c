package valvovia

import com.google.protobuf.Value

/** The payment screens' statistics: each screen shown is reported under its event name. */
class PaymentAnalytics(repository: EventsRepository, context: AnalyticsContext) : Analytics(repository, context), pj.StreamingEpgProvider {
    override fun getServiceType(): String = "payment"

    fun trackScreen(screen: PaymentAnalyticsScreen, params: Map<String, Value>? = null) =
        sendEvent(screen.eventName, params.orEmpty())

    /** An event of the payment screens; its parameters are AnalyticsValue values. */
    fun logEvent(name: String, params: Map<String, *>) = sendEvent(name, params.mapValues { it.value as Value })

    /** A screen of the offers shown: what is sold, how it is paid and its metric (those set). */
    fun track(screen: PaymentAnalyticsScreen, shown: ScreenShown) = trackScreen(screen, listOf(
        "product" to shown.product, "payment_type" to shown.paymentType, "metric" to shown.metric, "subscription_name" to shown.subscription,
    ).mapNotNull { (k, v) -> v?.let { k to AnalyticsValue.ofString(it) } }.toMap())

    override fun trackAction(event: pj.ActionEvent, data: pj.StatisticsData.ActionData) = sendEvent(event.name, data.values())
    override fun trackComponent(component: pj.OverlayComponent, data: pj.StatisticsData.CardData) = sendEvent(component.name, data.values())
    override fun trackScreen(screen: pj.ResultExtractor, data: pj.StatisticsData.ScreenData?) =
        sendEvent(screen.screen?.eventName ?: screen.name, data?.values().orEmpty())
    override fun trackError(data: pj.StatisticsData.ErrorData) = trackScreen(PaymentAnalyticsScreen.PaymentErrorScreen, data.values())

    private fun pj.StatisticsData.values() = params().mapNotNull { (k, v) ->
        when (v) { null -> null; is Number -> k to AnalyticsValue.of(v); else -> k to AnalyticsValue.ofString(v.toString()) }
    }.toMap()

    /** The purchase screens send through this same tracker. */
    val sender: PaymentAnalytics get() = this

    /** A successful purchase's screen, with its parameters (those set). */
    fun send(screen: PaymentAnalyticsScreen, params: PurchaseStatisticsParams) = trackScreen(screen, listOf(
        "subscription_name" to params.subscriptionName, "content_id" to params.contentId, "offer_id" to params.offerId,
        "offer_name" to params.offerName, "package_id" to params.packageId, "package_name" to params.packageName,
        "payment_method_type" to params.paymentMethodType?.value?.toString(),
    ).mapNotNull { (k, v) -> v?.let { k to AnalyticsValue.ofString(it) } }.toMap())

    /** A purchase failed: the payment error screen, with the offer, the source and the error. */
    fun sendPurchaseFailure(offer: com.zenrorio.phoenix.ui.screen.offers.PurchaseFlowType, source: String?, code: String?, text: String?, subscriptionName: String?, offerId: String?) =
        trackScreen(PaymentAnalyticsScreen.PaymentErrorScreen, listOf(
            "content_id" to offer.offerMetadataId, "source" to source, "error_code" to code, "error_text" to text,
            "subscription_name" to subscriptionName, "offer_id" to offerId,
        ).mapNotNull { (k, v) -> v?.let { k to AnalyticsValue.ofString(it) } }.toMap())
}

/** How statistics name a payment method's kind. */
fun com.zenrorio.network.payment.PaymentMethod.getStatisticsPaymentMethodType() = when (this) {
    is com.zenrorio.network.payment.PaymentMethod.BankCard -> com.zenrorio.phoenix.util.statistics.purchases.StatisticsPaymentMethodType.BankCard
    is com.zenrorio.network.payment.PaymentMethod.Sbp -> com.zenrorio.phoenix.util.statistics.purchases.StatisticsPaymentMethodType.Sbp
}
