package valvovia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the subscription contents screen (SubscriptionContentCategoryActivity) shows: the
 * subscription's name and code; its cards open only when [isContentNavigationEnabled] (a
 * subscription the user holds).
 */
@Parcelize
data class SubscriptionContentCategoryArgs(
    val serviceName: String,
    val serviceId: String,
    val isContentNavigationEnabled: Boolean,
) : Parcelable {
    companion object {
        const val KEY = "subscription_content_args"
    }
}

/** The subscription contents screen's view of its shown report (sent once). */
class ServicesCommonAnalytics(private val tracker: PaymentAnalytics) : androidx.lifecycle.ViewModel() {
    var isScreenViewSent = false

    fun sendScreenView(serviceName: String) =
        tracker.trackScreen(PaymentAnalyticsScreen.SubscriptionContentScreen, mapOf("subscription_name" to AnalyticsValue.ofString(serviceName)))
}
