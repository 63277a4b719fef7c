/*
 * Wraps the Play Billing client for a purchase pipeline: it queries product details and purchases,
 * launches the purchase UI, and sends purchases to a server through BillingEventHandler, keeping
 * unconfirmed ones in a local database until the server confirms them. Every billing call first
 * goes through ensureConnected, which builds the client on first use and waits for its connection.
 * launchBillingFlow suspends on a continuation parked in two shared fields, which
 * onPurchasesUpdated later resumes, so the fields hold one pending flow at a time. A server
 * confirmation can lead to acknowledgement and removal of stored rows, and results are expressed
 * as ErrorCodeCheck values built by mapPurchaseResult.
 */
package valvovia

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.zenrorio.google_billing.database.BillingDatabase
import com.zenrorio.google_billing.exceptions.BillingException
import com.zenrorio.google_billing.exceptions.GoogleBillingUnavailableException
import com.zenrorio.google_billing.exceptions.NoInternetException
import com.zenrorio.google_billing.exceptions.WebSocketErrorException
import com.zenrorio.google_billing.models.regdata.RegistrationData
import com.zenrorio.tvod.model.SendOrder
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Repository для обработки покупок Google Billing
 *
 * Этот репозиторий:
 * - Управляет BillingClient
 * - Обрабатывает PurchasesUpdatedListener callbacks
 */
class BillingRepository(
    private val context: Context,
    private val database: BillingDatabase,
    private val apiService: BillingEventHandler,
    private val autoAcknowledge: Boolean,
    private val clientId: String,
    private val config: AnalyticsTracker,
) :
    BillingService,
    PurchasesUpdatedListener {
    /**
     * The package name is read once and sent as packageName in both request types, the restore
     * request and the order request.
     */
    private val packageName: String = context.packageName

    // Lazy BillingClient, создаётся при первом обращении
    private val billingClientLazy =
        lazy {
            // The builder registers this repository as the PurchasesUpdatedListener, so results of
            // every purchase flow arrive in onPurchasesUpdated; pending one-time purchases are
            // enabled and the client reconnects automatically.
            BillingClient
                .newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .enableAutoServiceReconnection()
                .build()
        }

    /**
     * Delegated access builds the client on first use, normally from the first ensureConnected
     * call.
     */
    private val billingClient: BillingClient by billingClientLazy

    // Хранение активного pending purchase request для coroutine resume
    private var pendingContinuation: CancellableContinuation<ErrorCodeCheck>? = null
    /**
     * Both fields are set together just before the purchase UI starts, and cleared together when
     * the continuation is resumed, when the launch fails or when the caller is cancelled;
     * onPurchasesUpdated does nothing while either is null.
     */
    private var pendingProductId: String? = null

    /**
     * Проверить и обеспечить готовность BillingClient перед операцией.
     * Выбрасывает GoogleBillingUnavailableException если клиент не может быть подключен.
     */
    private suspend fun ensureConnected() {
        // A client that is already ready skips the handshake, so calling this before every
        // operation is cheap.
        if (billingClient.isReady) return

        // Suspends until the first setup or disconnect callback; a false result from either path
        // becomes an exception below.
        val connected =
            suspendCancellableCoroutine<Boolean> { continuation ->
                val continuationRef = WeakReference(continuation)
                val listener =
                    object : BillingClientStateListener {
                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            // The isActive check keeps a later callback, such as a disconnect
                            // after setup finished, from resuming an already resumed continuation,
                            // which would throw.
                            continuationRef.get()?.takeIf { it.isActive }?.let {
                                // Only OK counts as connected; any other setup code, for example
                                // BILLING_UNAVAILABLE, resumes with false.
                                val wasConnected = billingResult.responseCode == BillingResponseCode.OK
                                it.resume(wasConnected)
                            }
                        }

                        override fun onBillingServiceDisconnected() {
                            continuationRef.get()?.takeIf { it.isActive }?.let {
                                it.resume(false)
                            }
                        }
                    }
                billingClient.startConnection(listener)
            }

        if (!connected) {
            // queryProductDetails, queryPurchases and consumePurchase let this propagate;
            // launchBillingFlow and acknowledgePurchase catch it.
            throw GoogleBillingUnavailableException()
        }
    }

    /**
     * Обработать PurchasesUpdatedListener callback
     * Возобновляет ожидающую покупку coroutine с результатом
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?,
    ) {
        // Callbacks that arrive while no flow is awaited, such as purchases delivered outside
        // launchBillingFlow, are dropped here.
        val productId = pendingProductId ?: return
        val continuation = pendingContinuation ?: return

        // Проверить если continuation уже был resumed
        if (!continuation.isActive) return

        // Map billingResult к нашему ErrorCodeCheck
        val result = mapPurchaseResult(billingResult, purchases)

        // Проверить есть ли нужный product ID в результатах покупки
        if (result is GoogleConfirmation && purchases?.isNotEmpty() == true) {
            // Матч по productId - берем первое совпадение
            val matchedPurchase = purchases.firstOrNull { purchase ->
                purchase.products.firstOrNull() == productId
            }

            // Only a purchase whose first product equals pendingProductId resumes the caller; a
            // successful callback for other products leaves the continuation parked.
            if (matchedPurchase != null) {
                // Resume ожидающий coroutine с результатом
                pendingProductId = null
                // The fields are cleared around the resume so that a following callback finds
                // nothing to resume.
                pendingContinuation?.let {
                    it.resume(result)
                    pendingContinuation = null
                }
            }
            // Если products в покупке не match, ignore и ждем дальше
        } else {
            // Для failure или canceled результатов, resume сразу
            pendingProductId = null
            // Errors, cancellation, an OK result with null purchases and an OK result with an
            // empty list all end the wait at once; for example USER_CANCELED resumes with
            // BillingError, and OK with an empty list resumes with an empty GoogleConfirmation.
            pendingContinuation?.let {
                it.resume(result)
                pendingContinuation = null
            }
        }
    }

    /**
     * Query product details от Google Play
     * Если `productIds` пуст, возвращает `emptyList()` без запуска billing
     */
    override suspend fun queryProductDetails(
        productType: String,
        productIds: List<String>,
    ): List<ProductDetails>? {
        if (productIds.isEmpty()) return emptyList()

        ensureConnected()

        billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
            .responseCode

        // Every requested ID is queried with the same product type, so in-app and subscription IDs
        // need separate calls.
        val params = QueryProductDetailsParams.newBuilder().setProductList(
            productIds.map { productId ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(productType)
                    .build()
            },
        ).build()

        val productDetailsResult = billingClient.queryProductDetails(params)

        // Response codes become exceptions, so callers get either the list (nullable even on OK)
        // or an exception: outages map to GoogleBillingUnavailableException, NETWORK_ERROR to
        // NoInternetException, any other code to BillingException.
        when (productDetailsResult.billingResult.responseCode) {
            BillingResponseCode.SERVICE_DISCONNECTED,
            BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingResponseCode.BILLING_UNAVAILABLE,
            -> throw GoogleBillingUnavailableException()

            BillingResponseCode.NETWORK_ERROR -> throw NoInternetException(null, 3)

            BillingResponseCode.OK -> return productDetailsResult.productDetailsList
            else -> throw BillingException(null, 3)
        }
    }

    /**
     * Запустить покупку для продукта
     */
    override suspend fun launchBillingFlow(
        activity: Activity,
        productId: String,
        isSubscription: Boolean,
    ): ErrorCodeCheck {
        // The product type drives both the details query and the offer-token step below.
        val productType = if (isSubscription) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP

        // Результат приходит через onPurchasesUpdated либо сразу при ошибке запуска
        val result =
            suspendCancellableCoroutine<ErrorCodeCheck> { coroutine ->
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        ensureConnected()

                        val productDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(
                            listOf(
                                QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(productId)
                                    .setProductType(productType)
                                    .build(),
                            ),
                        ).build()

                        val productDetailsResult = billingClient.queryProductDetails(productDetailsParams)

                        // The returned list is searched for the exact ID; an unknown ID or a null
                        // list resumes with BillingError without showing any UI.
                        val productDetails = productDetailsResult.productDetailsList?.firstOrNull { it.productId == productId }

                        if (productDetails == null) {
                            coroutine.resume(BillingError)
                            return@launch
                        }

                        val responseCode =
                            billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS).responseCode

                        // A non-OK feature check resumes with ErrorState2, which the last line of
                        // launchBillingFlow rethrows as its exception.
                        if (responseCode != BillingResponseCode.OK) {
                            coroutine.resume(ErrorState2(GoogleBillingUnavailableException(), null))
                            return@launch
                        }

                        val productDetailsList =
                            listOf(
                                ProductDetailsParams
                                    .newBuilder()
                                    .setProductDetails(productDetails)
                                    .apply {
                                        // Для подписки берется первое предложение
                                        if (productType == BillingClient.ProductType.SUBS) {
                                            // For subscriptions only the offer at index 0 is used;
                                            // a null offer list leaves the token unset, and an
                                            // empty list throws inside the try and ends as
                                            // BillingError.
                                            productDetails.subscriptionOfferDetails?.let {
                                                setOfferToken(it[0].offerToken)
                                            }
                                        }
                                    }
                                    .build(),
                            )

                        val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsList).build()

                        // Обновить pending purchase information для callback matching
                        pendingContinuation = coroutine
                        // The continuation is published before the UI is launched so that
                        // onPurchasesUpdated can find it when the result arrives.
                        pendingProductId = productId

                        // Launch purchase
                        val paying = billingClient.launchBillingFlow(activity, billingFlowParams)

                        // Если launching purchase flow failed, resume сразу
                        if (paying.responseCode != BillingResponseCode.OK) {
                            // If the UI could not be shown, no callback will carry this purchase,
                            // so the state is cleared and the mapped launch result resumes the
                            // caller; for example ITEM_ALREADY_OWNED becomes an ErrorState2 whose
                            // BillingException message is "7".
                            pendingContinuation = null
                            pendingProductId = null
                            val result = mapPurchaseResult(paying, null)
                            coroutine.resume(result)
                        }
                    } catch (e: Exception) {
                        // Clean up pending state при любых exceptions
                        pendingContinuation = null
                        pendingProductId = null
                        // The check prevents a second resume when the continuation was already
                        // resumed or cancelled before the exception.
                        if (coroutine.isActive) {
                            coroutine.resume(BillingError)
                        }
                    }
                }

                // Clean up на cancellation
                coroutine.invokeOnCancellation {
                    // Cancelling the caller clears the shared state so a later onPurchasesUpdated
                    // ignores the abandoned flow; the IO coroutine itself keeps running.
                    pendingContinuation = null
                    pendingProductId = null
                }
            }
        // ErrorState2 results, such as a failed launch or an unsupported feature, are rethrown as
        // their exception; GoogleConfirmation and BillingError are returned.
        if (result is ErrorState2) throw result.error else return result
    }

    /**
     * Запросить покупки указанного типа
     */
    override suspend fun queryPurchases(productType: String): ErrorCodeCheck {
        ensureConnected()

        val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()

        val purchasesResult = billingClient.queryPurchasesAsync(params)
        // An OK query with a null list falls into the error branch of mapPurchaseResult instead of
        // producing an empty confirmation.
        return mapPurchaseResult(purchasesResult.billingResult, purchasesResult.purchasesList)
    }

    /**
     * Получить покупки с бд
     */
    override suspend fun getStoredPurchases(productType: String): List<Subscription3> = database
        .unconsumedPurchaseDao()
        .getAll()
        .filter { it.isSubscription == (productType == BillingClient.ProductType.SUBS) }

    /**
     * Обработка покупки
     */
    override suspend fun processPurchases(
        purchases: List<Purchase>,
        token: String,
        productType: String,
        data: RegistrationData?,
    ): ErrorCodeCheck {
        // Registration data is optional; without it phone and email are sent as null.
        val phone = data?.mobilePhone
        val email = data?.email

        val request =
            SendOrder.GoogleRestorePurchases(
                packageName = packageName,
                phone = phone,
                email = email,
                subscriptions =
                    purchases.map {
                        // Only the first product of each purchase is reported, paired with that
                        // purchase's token.
                        SendOrder.GoogleRestorePurchases.Subscription(
                            subscriptionId = it.products.first(),
                            token = it.purchaseToken,
                        )
                    },
                appsflyerId = clientId,
            )

        // Отправка запроса на сервер
        val taskResult =
            withContext(Dispatchers.IO) {
                // The request runs on the IO dispatcher, and its result decides whether the
                // acknowledgement and local cleanup below happen.
                apiService.sendRequest(token, request, productType)
            }

        // Any result other than a confirmation is returned untouched, so the purchases are neither
        // acknowledged nor removed from the database.
        if (taskResult !is GoogleConfirmation) {
            return taskResult
        }

        // Acknowledge purchases если они еще unacknowledged
        purchases.forEach { purchase ->

            if (purchase.isAcknowledged.not() && autoAcknowledge) {
                // Errors are swallowed inside acknowledgePurchase, so one failed acknowledgement
                // stops neither the loop nor the database cleanup.
                acknowledgePurchase(purchase.purchaseToken)
            }
        }

        // Удалить сохраненные покупки, подтвержденные сервером
        val tokens = purchases.map { it.purchaseToken }
        // Stored rows are matched by purchase token; for example two purchases remove the two rows
        // that hold their tokens.
        database
            .unconsumedPurchaseDao()
            .removePurchasesForTokens(tokens)

        return taskResult
    }

    /**
     * Acknowledge покупки на Google Play
     * Ошибки, кроме отмены coroutine, игнорируются.
     */
    private suspend fun acknowledgePurchase(purchaseToken: String) {
        // Connection failures from ensureConnected are caught here too, so acknowledgement is best
        // effort and never fails the caller, except on cancellation.
        try {
            ensureConnected()

            // Acknowledge purchase via purchaseToken
            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()

            billingClient.acknowledgePurchase(acknowledgeParams)
        } catch (e: CancellationException) {
            // Отмену coroutine пробрасываем дальше
            throw e
        } catch (e: Throwable) {
            // Остальные ошибки игнорируются
        }
    }

    /**
     * Потребить покупку на Google Play
     * Ошибка consume не прерывает выполнение.
     */
    private suspend fun consumePurchase(
        purchaseToken: String,
        productId: String?,
    ) {
        // Unlike a non-OK consume result, a connection failure here throws and reaches the caller.
        ensureConnected()
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()

        val result = billingClient.consumePurchase(params)
        if (result.billingResult.responseCode != BillingResponseCode.OK) {
            val message = result.billingResult.debugMessage
        }
    }

    /**
     * Consume все unacknowledged inapp покупки
     */
    override suspend fun acknowledgeUnacknowledgedPurchases() {
        // Only one-time products are queried; a non-confirmation result or a null list ends the
        // method silently.
        val purchasesResult = queryPurchases(BillingClient.ProductType.INAPP)

        if (purchasesResult !is GoogleConfirmation) return

        val purchases = purchasesResult.purchases ?: return

        for (purchase in purchases) {
            // Unacknowledged purchases are consumed rather than acknowledged, which also lets the
            // same product be bought again.
            if (!purchase.isAcknowledged) {
                consumePurchase(purchase.purchaseToken, null)
            }
        }
    }

    /**
     * Verify stored purchases
     */
    override suspend fun verifyPurchases(
        storedPurchases: List<Subscription3>,
        token: String,
        productType: String,
        data: RegistrationData?,
    ): Map<String?, ErrorCodeCheck> {
        // Pending in-app purchases are consumed before the stored rows are sent to the server.
        acknowledgeUnacknowledgedPurchases()

        val result = mutableMapOf<String?, ErrorCodeCheck>()

        storedPurchases.forEach {
            // Exactly one of the two IDs carries sku, chosen by isSubscription, so the request
            // sends it either as productId or as subscriptionId.
            val inAppPurchaseId: String? =
                if (it.isSubscription) {
                    null
                } else {
                    it.sku
                }

            val mobileSubscriptionItemId: String? =
                if (it.isSubscription) {
                    it.sku
                } else {
                    null
                }

            val purchaseResult =
                sendVerification(
                    productId = inAppPurchaseId,
                    subscriptionId = mobileSubscriptionItemId,
                    purchaseToken = it.purchaseToken,
                    contentCode = it.contentCode,
                    contentName = it.contentName,
                    contentId = it.contentId,
                    purchaseType = it.purchaseType,
                    token = token,
                    productType = productType,
                    data = data,
                )

            // Rows whose result passes isValid are deleted before the next stored purchase is
            // sent.
            handlePurchaseResult(purchaseResult, it)

            // Results are keyed by contentCode, so two stored purchases with the same code keep
            // only the later result.
            result[it.contentCode] = purchaseResult
        }

        return result
    }

    /**
     * Сохранить неподтвержденную покупку в бд
     */
    override suspend fun savePurchase(
        token: String,
        productId: String,
        tosn: String?,
        purchaseCode: String,
        contentName: String,
        deviceId: String,
        purchaseType: String?,
        isSubscription: Boolean,
    ): Subscription3 {
        // The values are passed positionally, so their order must follow the Subscription3
        // constructor.
        val unconfirmedPurchase =
            Subscription3(
                token,
                productId,
                tosn,
                purchaseCode,
                contentName,
                deviceId,
                purchaseType,
                isSubscription,
            )
        // The row stays stored until a confirmation removes it through handlePurchaseResult or
        // processPurchases.
        database.unconsumedPurchaseDao().savePurchase(unconfirmedPurchase)
        return unconfirmedPurchase
    }

    /**
     * Verify покупку purchase на сервере
     */
    override suspend fun verifyPurchase(
        purchase: Subscription3,
        token: String,
        data: RegistrationData?,
    ): ErrorCodeCheck {
        try {
            // In-app items are consumed on Play before server verification, while subscriptions
            // skip this step; a connection failure during consumption throws before any request is
            // sent.
            val productId: String? =
                if (purchase.isSubscription) {
                    null
                } else {
                    // Consume покупку на Google Play если она не подписочная
                    consumePurchase(purchase.purchaseToken, purchase.contentId)
                    purchase.sku
                }

            val mobileSubscriptionItemId: String? =
                if (purchase.isSubscription) {
                    purchase.sku
                } else {
                    null
                }

            val purchaseResult =
                sendVerification(
                    productId = productId,
                    subscriptionId = mobileSubscriptionItemId,
                    purchaseToken = purchase.purchaseToken,
                    contentCode = purchase.contentCode,
                    contentName = purchase.contentName,
                    contentId = purchase.contentId,
                    purchaseType = purchase.purchaseType,
                    token = token,
                    productType = if (purchase.isSubscription) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP,
                    data = data,
                )

            handlePurchaseResult(purchaseResult, purchase)
            return purchaseResult
        } catch (e: BillingException) {
            val target = e.message
            // BillingException and its subclasses are returned as ErrorState2 instead of being
            // thrown.
            return ErrorState2(e, null)
        }
    }

    /**
     * Обработать результат проверки покупки; при успехе удалить покупку из бд
     */
    private suspend fun handlePurchaseResult(
        purchaseResult: ErrorCodeCheck,
        purchase: Subscription3,
    ) {
        // A result that passes isValid removes the stored row whatever its errorCode; a failing
        // result leaves the row for a later verifyPurchases pass.
        if (purchaseResult.isValid()) {
            val code = (purchaseResult as? ErrorState2)?.errorCode
            if (code == "2005" || code == "2035") {
                val hold = (purchaseResult as ErrorState2).error.message
            }
            val arrowTarget = purchase.toString()
            // Clear stored purchase if confirmation was good
            database.unconsumedPurchaseDao().removePurchase(purchase)
        } else {
            val okAction = (purchaseResult as? ErrorState2)?.error?.message
            val blue = purchase.toString()
        }
    }

    /**
     * Отправить verification запрос на сервер для покупки
     */
    private suspend fun sendVerification(
        productId: String?,
        subscriptionId: String?,
        purchaseToken: String,
        contentCode: String,
        contentName: String,
        contentId: String?,
        purchaseType: String?,
        token: String,
        productType: String,
        data: RegistrationData?,
    ): ErrorCodeCheck {
        // The order request carries either productId or subscriptionId, the content fields and
        // optional contact data.
        val request =
            SendOrder.GoogleSendOrder(
                packageName = packageName,
                productId = productId,
                subscriptionId = subscriptionId,
                token = purchaseToken,
                contentCode = contentCode,
                contentName = contentName,
                contentId = contentId,
                purchaseType = purchaseType,
                phone = data?.mobilePhone,
                email = data?.email,
                appsflyerId = clientId,
            )

        val taskResult =
            withContext(Dispatchers.IO) {
                apiService.sendRequest(token, request, productType)
            }
        // For a WebSocketErrorException the #NAME placeholder in its message is replaced by
        // contentName, so "#NAME unavailable" starts with the item's name; the purchase is not
        // acknowledged on this path.
        if (taskResult is ErrorState2) {
            val error = taskResult.error
            if (error is WebSocketErrorException) {
                error.errorMessage = error.errorMessage?.replace("#NAME", contentName)
                return taskResult
            }
        }
        // A confirmation gets the same placeholder substitution, and the token is acknowledged
        // here when autoAcknowledge is on, which covers both verifyPurchase and verifyPurchases.
        if (taskResult is GoogleConfirmation) {
            taskResult.message = taskResult.message?.replace("#NAME", contentName)
            if (autoAcknowledge) {
                acknowledgePurchase(purchaseToken)
            }
        }
        return taskResult
    }

    /**
     * The mapping uses no repository state and is shared by the purchase callback, the purchases
     * query and the launch failure path.
     */
    companion object {
        /**
         * Преобразовать BillingResult и список покупок в ErrorCodeCheck
         */
        private fun mapPurchaseResult(
            billingResult: BillingResult,
            purchases: List<Purchase>?,
        ): ErrorCodeCheck =
            when {
                // OK needs a non-null list; OK with null falls through to the last branch, giving
                // an ErrorState2 whose message is "0".
                billingResult.responseCode == BillingResponseCode.OK && purchases != null ->
                    GoogleConfirmation(purchases = purchases)

                // Cancellation is not an ErrorState2, so launchBillingFlow returns BillingError
                // for it instead of throwing.
                billingResult.responseCode == BillingResponseCode.USER_CANCELED -> BillingError

                else -> ErrorState2(BillingException(billingResult.responseCode.toString(), null), null)
            }
    }
}
