package valvovia

import androidx.lifecycle.ViewModel

/** Keeps, across configuration changes, whether a payment screen was already reported. */
class PaymentAnalyticsViewModel(@JvmField val tracker: PaymentAnalytics) : ViewModel() {
    var isScreenTracked: Boolean = false

    /** Set on a configuration change, so the screen made again is not reported again. */
    var skipNextStartScreen: Boolean = false

    val analytics: PaymentAnalytics get() = tracker

    /** The older purchase screen's payment methods were opened: the payment choice screen. */
    fun onPaymentMethodsOpened(screen: PurchaseScreen) = tracker.trackScreen(PaymentAnalyticsScreen.SelectPaymentScreen)

    fun onCardMethodSelected(screen: PurchaseScreen) = tracker.logEvent("card_method_selected", emptyMap<String, Any>())

    fun onWalletMethodSelected(screen: PurchaseScreen) = tracker.logEvent("wallet_method_selected", emptyMap<String, Any>())

    /** A purchase of [offer] in [flow] failed with [code] ([message]): the payment error screen. */
    fun sendPurchaseError(flow: com.zenrorio.phoenix.ui.screen.offers.PurchaseFlowType, offer: Offer, code: String?, message: String?, serviceName: String?) =
        tracker.sendPurchaseFailure(flow, null, code, message, serviceName, offer.id)

    /** The older card purchase screen's reports: its screen, a card chosen, a new card, the pay button, a failure. */
    fun trackScreenShown(screen: events.ScreenName) = when (screen) {
        events.ScreenName.SELECT_PAYMENT_SCREEN -> tracker.trackScreen(PaymentAnalyticsScreen.SelectPaymentScreen)
    }

    fun trackCardSelected(position: Int, source: events.PurchaseEvent.Params.Source) =
        tracker.logEvent("CardSelected", mapOf("position" to AnalyticsValue.value(position), "source" to AnalyticsValue.text(source.name)))

    fun trackPayByNewCard(source: events.PurchaseEvent.Params.Source) =
        tracker.logEvent("PayByNewCard", mapOf("source" to AnalyticsValue.text(source.name)))

    fun trackPayButtonClick(source: events.PurchaseEvent.Params.Source) =
        tracker.logEvent("PayButtonClick", mapOf("source" to AnalyticsValue.text(source.name)))

    fun trackPurchaseError(flow: com.zenrorio.phoenix.ui.screen.offers.PurchaseFlowType, offer: Offer, code: String?, message: String?, serviceName: String?) =
        sendPurchaseError(flow, offer, code, message, serviceName)

    /** The user restored purchases from the subscriptions list (ActionHandler3 23). */
    fun trackRestore(userId: String?) =
        tracker.logEvent("RestorePurchases", mapOf("user_id" to AnalyticsValue.text(userId.orEmpty())))

    companion object {
        /** The statistics' payment type of what the offers are for: a subscription or a purchase. */
        fun paymentType(access: AccessInfo): String = if (access is PurchasableAccess) "subscription" else "purchase"
    }
}
