package valvovia

import androidx.lifecycle.MediatorLiveData
import com.zenrorio.phoenix.core.model.api.offers.FullSubscriptionDetails
import com.zenrorio.phoenix.ui.screen.offers.PurchaseFlowType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.parcelize.Parcelize
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// What SubscriptionViewModel, ContentRepository, CancellableTask and ErrorMapper (first commit) name
// that stands nowhere else; only the members they call.

/** The purchase flow the offers open with (CardPurchaseData's and AddPaymentMethodWithPurchaseData's). */
typealias ContentAccessPolicy = PurchaseFlowType
/** The film's flow: its player data takes the updated target actions. */
typealias ActionAccessPolicy = PurchaseFlowType.FilmPurchaseFlow
/** The episode's flow: its player data takes the updated target actions. */
typealias ActionAccessPolicy2 = PurchaseFlowType.SeriesPurchaseFlow
/** The payment type the Mds requests send (ApiCallUseCase's, MdsSettingsInteractor.current). */
typealias EpgRepository = mds.MdsSettingsInteractor
/** The subscriber's subscriptions from the personal account. */
typealias ContentSource2 = subscriptiondetails.SubscriptionDetailsInteractor
typealias Offer3 = com.zenrorio.phoenix.core.model.api.offers.OfferGroup

/** The store's side of the offers (Google Play): the offer ids it cannot sell, the purchases it keeps. */
interface AppSettings {
    suspend fun filterUnavailable(ids: List<String>): List<String>
    suspend fun loadEntries(offers: List<Offer>?): List<Subscription3>

    /** Sends the kept purchases to the server; [onActivated] runs once one is confirmed; true then. */
    suspend fun activateSubscriptions(subscriptions: List<Subscription3>, onActivated: suspend () -> Unit): Boolean
}

/** A subscription whose offers the app cannot sell (not available, or an offer the store lacks). */
class UnavailableSubscriptionException(val details: FullSubscriptionDetails) : Exception()

/** A content's target actions did not load. */
@Parcelize
object ActionLoadFailed : ActionInterface

/** The purchase info timed out while the store keeps a purchase the server has not confirmed. */
class PurchaseCheckException(message: String?) : PurchaseException(message)

/** A live value (androidx MediatorLiveData); [kind] is the first commit's R8 variant number. */
open class Channel2(val kind: Int) : MediatorLiveData<Any?>() {
    fun post(value: Any?) = postValue(value)

    /** Sends [value] to the observers (RefreshCoroutine's dismissal). */
    fun offer(value: Any?) = post(value)

    /** Lets one delivery through each time it is set (ActionHandler3 19, 20). */
    val active = java.util.concurrent.atomic.AtomicBoolean(false)
}

/**
 * CancellableTask's running block (androidx CoroutineLiveData's BlockRunner): runs [block] while
 * observed and posts its value; [timeoutMs] after the last observer left, a running block is cancelled.
 */
class DelayedReset(
    private val liveData: CancellableTask,
    val scope: CoroutineScope,
    private val timeoutMs: Long,
    private val block: suspend () -> Any?,
) {
    var runningJob: Job? = null
    var cancellationJob: Job? = null

    suspend fun run() {
        liveData.postValue(block())
        liveData.job = null
    }

    suspend fun resetAfterTimeout() {
        delay(timeoutMs)
        if (!liveData.hasActiveObservers()) {
            runningJob?.cancel()
            runningJob = null
        }
    }
}

/** Maps a request's error after refreshing the connection (ErrorMapper's third body); keeps one reconnect task. */
class NetworkErrorHandler(val connectivityChecker: ConnectivityChecker) {
    var retryJob: Job? = null

    /** Checks the connection again every [intervalMs] until there is internet. */
    suspend fun reconnect(intervalMs: Int) {
        while (connectivityChecker.updateConnectionState() == ConnectionType.NoInternet) delay(intervalMs.toLong())
    }
}

/**
 * Kotlin's SuspendLambda (internal to the standard library) for R8-merged suspend lambdas: each
 * resume runs [invokeSuspend] with the value, or a failure as the failed Result (as Kotlin's does, so
 * a body's own catch sees it); unless it suspended again, its result goes to [completion].
 */
abstract class BaseSuspendLambda(val arity: Int, val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext get() = completion!!.context

    abstract fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>
    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = runCatching { invokeSuspend(result.exceptionOrNull()?.let { ResultUtils.failure(it) } ?: result.getOrNull()) }
        if (outcome.getOrNull() === COROUTINE_SUSPENDED) return
        completion!!.resumeWith(outcome)
    }
}

/** The watch point an answer's item carries (its id, second and duration); null without an id. */
fun com.zenrorio.phoenix.core.model.api.DataItem.validateObjectDetails(): com.zenrorio.phoenix.core.model.ui.WatchProgressPoint? =
    id?.let { com.zenrorio.phoenix.core.model.ui.WatchProgressPoint(it, progressSeconds = attributes?.second ?: 0, durationSeconds = attributes?.durationSeconds) }

fun com.zenrorio.phoenix.core.model.api.feeds.EntityResponse.validateListLastWatchPoints(): List<com.zenrorio.phoenix.core.model.ui.WatchProgressPoint> =
    data.orEmpty().mapNotNull { it.validateObjectDetails() }

/**
 * AppSettings over the billing engine (the first commit binds its OfferSource, which stays out): the
 * offer ids Google Play does not sell, and the purchases kept until the server confirmed them.
 */
class StoreOffers(private val billing: BillingService) : AppSettings {
    override suspend fun filterUnavailable(ids: List<String>): List<String> {
        val sold = billing.queryProductDetails(com.android.billingclient.api.BillingClient.ProductType.SUBS, ids).orEmpty().map { it.productId }
        return ids.filter { it !in sold }
    }

    override suspend fun loadEntries(offers: List<Offer>?): List<Subscription3> =
        listOf(com.android.billingclient.api.BillingClient.ProductType.SUBS, com.android.billingclient.api.BillingClient.ProductType.INAPP)
            .flatMap { billing.getStoredPurchases(it) }
            .filter { kept -> offers == null || offers.any { it.id == kept.sku } }

    override suspend fun activateSubscriptions(subscriptions: List<Subscription3>, onActivated: suspend () -> Unit): Boolean {
        val confirmed = subscriptions.count { billing.verifyPurchase(it, it.userDrmId, null) is GoogleConfirmation }
        if (confirmed > 0) onActivated()
        return confirmed > 0
    }
}
