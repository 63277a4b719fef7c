package valvovia

import androidx.lifecycle.ViewModel

/** Keeps, across configuration changes, whether a payment screen was already reported. */
class AnalyticsTracker2(@JvmField val tracker: PaymentAnalytics) : ViewModel() {
    var isScreenTracked: Boolean = false

    /** Set on a configuration change, so the screen made again is not reported again. */
    var skipNextStartScreen: Boolean = false

    val analytics: PaymentAnalytics get() = tracker

    /** A purchase of [offer] in [flow] failed with [code] ([message]): the payment error screen. */
    fun sendPurchaseError(flow: com.zenrorio.phoenix.ui.screen.offers.PurchaseFlowType, offer: Offer, code: String?, message: String?, serviceName: String?) =
        tracker.sendPurchaseFailure(flow, null, code, message, serviceName, offer.id)

    companion object {
        /** The statistics' payment type of what the offers are for: a subscription or a purchase. */
        fun paymentType(access: AccessInfo): String = if (access is PurchasableAccess) "subscription" else "purchase"
    }
}
