package valvovia

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Where the caller goes after a purchase (none of the screens in the build names one). */
interface OffersRouter : Parcelable

/** The offers screen closed without a purchase; [requestData] is what it was opened with. */
@Parcelize
data class NotPurchasedResult(val requestData: Parcelable?, val isCancelled: Boolean) : OffersResult

/** Bought: the [content] to watch (if any), where to go next, and whether the user confirmed. */
@Parcelize
data class PurchasedResult(
    val requestData: Parcelable?,
    val content: PurchasableContent?,
    val router: OffersRouter?,
    val isConfirmed: Boolean,
) : OffersResult

/** A content that can be bought and then watched. */
interface PurchasableContent : Parcelable {
    fun metadataId(): String?
    fun isWatchAvailable(): Boolean
    fun resetPlaybackPosition()
}

/** A content whose watching resumes at [playbackPosition] seconds. */
interface ResumableContent : PurchasableContent {
    val playbackPosition: Long?
}

/** What was bought. */
@Parcelize
data class PurchaseDetails(val offerId: String, val offerName: String?, val offerType: String?) : Parcelable

/** The parameters of a successful purchase's statistics event. */
data class PurchaseStatisticsParams(
    val subscriptionName: String? = null,
    val contentId: String? = null,
    val offerId: String? = null,
    val offerName: String? = null,
    val packageId: String? = null,
    val packageName: String? = null,
    val paymentMethodType: com.zenrorio.phoenix.util.statistics.purchases.StatisticsPaymentMethodType? = null,
)
