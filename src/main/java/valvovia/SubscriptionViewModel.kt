package valvovia

import androidx.lifecycle.MutableLiveData
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.ui.offers.cardpurchase.CardPurchaseData
import com.zenrorio.phoenix.ui.screen.offers.PurchaseFlowType
import com.zenrorio.phoenix.ui.screen.subscriptions.exceptions.NoSubscriptionException
import com.zenrorio.phoenix.ui.screen.subscriptions.exceptions.SubscriptionMetaException
import com.zenrorio.util.architecture.BaseViewModel
import com.zenrorio.walle.PersonalOfficeInfo
import java.util.concurrent.CancellationException

class SubscriptionViewModel(
    val response: ContentAccessPolicy,
    val repository: EpgRepository,
    val sessionManager: PlaybackApi,
    val drmManager: DrmManager,
    val contentRepository: AppSettings,
    val billingClient: PurchaseActivator,
    val subscriptionApi: ApiCallUseCase,
    val offerApi: ContentRepository,
    val tokenProvider: WatchProgressMigration,
    val userRepository: ContentSource2,
    val config: ErrorMapper
) : BaseViewModel() {

    /**
     * These three are read from the policy once, at construction.
     */
    val offerType: String? = response.offerMetadataId
    var policyError = response.offerGroups
    var errorData: Int? = response.errorCode
    var offer: Offer? = null

    val subscriptionChannel = Channel2(1)

    val subscriptionLiveData = MainThreadLiveData<List<Any>>()
    val offersChannel = Channel2(1)
    val contentChannel = Channel2(1)
    val purchaseChannel = Channel2(1)

    val tokenChannel = Channel2(1)

    val errorLiveData = MainThreadLiveData<String>()
    val balanceChannel = Channel2(1)
    val offerLiveData = MainThreadLiveData<List<Any>>()

    var playlistState: ActionInterface? = null
    val cancellableTask: CancellableTask =
        PermissionUtils.createTask(sessionManager.drmManager)
    /**
     * Set only for the two ActionAccessPolicy types. When null, updateOffers fetches but notifies
     * nobody.
     */
    val playerDataSource = when (response) {
        is ActionAccessPolicy -> response.playerData
        is ActionAccessPolicy2 -> response.playerData
        else -> null
    }

    /**
     * Throws ClassCastException if syncState returns anything but PersonalOfficeInfo.
     */
    suspend fun fetchToken(): String = (drmManager.syncState() as PersonalOfficeInfo).token

    /**
     * Fails when details are null, when a non-1001 error code is set, when the code is not
     * available, or when any category is filtered out as unavailable.
     */
    suspend fun fetchSubscription(token: String): List<*> {
        val details = userRepository.getSubscriptionDetails(token)
            ?: throw NoSubscriptionException.NULL_SUBSCRIPTION
        val subscription = details.subscriptionDetails
        // error code 1001 is not treated as a failure
        if (subscription.errorCode?.takeIf { it.toInt() != 1001 } != null) {
            throw SubscriptionMetaException(subscription.errorText)
        }
        val availableSubscription =
            subscription.takeIf { it.code in SubscriptionCode.availableSubscriptionCodes }
        val items = availableSubscription?.let { StateFactory2.getItems(it) }
            ?: throw UnavailableSubscriptionException(details)
        val availableCategories = items.map { it.id }
        if (contentRepository.filterUnavailable(availableCategories).isNotEmpty()) {
            throw UnavailableSubscriptionException(details)
        }
        return items
    }

    /**
     * Returns offerGroups only when Watch is not allowed and either no offer is selected or some
     * subscription's serviceName equals it. Otherwise returns null.
     */
    fun getPlayableItems(it: TargetActionMetaData): List<Offer3>? {
        return if (ContentTier.Watch !in it.actions && (selectedOfferId == null || selectedOfferId?.let { selectedOffer ->
                it.offerGroups?.flatMap { it.subscriptions }
                    ?.find { it.serviceName == selectedOffer }
            } != null)) {
            it.offerGroups
        } else {
            null
        }
    }

    var selectedOfferId: String? = null

    suspend fun fetchContent(id: String): TargetActionMetaData {
        val result = try {
            Result.success(offerApi.loadMediaInfo(id).getOrThrow())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // playlistState is set before the result is returned or rethrown, so observers see success
        // or failure either way.
        result.getOrNull()?.let { metaData ->
            playlistState = UpdatedAction(metaData)
        }
        if (result.isFailure) {
            playlistState = ActionLoadFailed
        }
        return result.getOrThrow()
    }

    suspend fun updateOffers(Id: String) {
        // A failed request throws here, so the listener is not called.
        val metaData = requestPlaylist(Id)
        playerDataSource?.setTargetActionMetaData(metaData)
    }

    suspend fun requestPlaylist(Id: String): TargetActionMetaData {
        val result = try {
            Result.success(subscriptionApi.fetchStreamUrl(Id, DrmManager.getDomainCode()))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        result.getOrNull()?.let { metaData ->
            playlistState = UpdatedAction(metaData)
        }
        if (result.isFailure) {
            playlistState = ActionLoadFailed
        }
        return result.getOrThrow()
    }

    // What the offers sheet (OffersBottomSheetFragment) reads of the offers screen's purchase: the flow bought in,
    // whose purchase it is, how it is paid, the chosen offer and the purchase's states.

    /** The purchase flow the offers are bought in. */
    val mediaItem: PurchaseFlowType
        get() = response

    /** The name of what is bought (the sheet's title). */
    val assetName: String
        get() = response.toOfferInfo().title

    /** Whose purchase it is: the user of the DRM domain. */
    val accountProvider: DrmManager
        get() = drmManager

    /** The offers screen buys by card (its purchase screen), as its OffersViewModel.selectOffer does. */
    val purchaseMethodProvider = PurchaseMethodProvider { PurchaseMethod.Card }

    /** The signed-in user's id (the restore report's, ActionHandler3 23). */
    val userId: String? get() = drmManager.getUserId()

    /** How prices are paid: the purchase method (ActionHandler3 24 shows the price only by card). */
    fun getPaymentDisplayType(): PurchaseMethod = purchaseMethodProvider.getPurchaseMethod()

    /** The flow's error code: 1001 asks the user to sign in before buying: a guest's (the film and series flows carry none), never once signed in. */
    val statusCode: Int
        get() = if (!drmManager.isSubscriber()) 1001 else errorData?.takeIf { it != 1001 } ?: DEFAULT_VALUE

    /** The offer chosen on the sheet. */
    var selectedOffer: Offer?
        get() = offer
        set(value) {
            offer = value
        }

    /** Set when the sheet is left unpaid (true: after the sign-in screen came back). */
    val purchaseFlag = MutableLiveData<PurchaseFlagEvent>()
    val inAppPurchaseState = MutableLiveData<State<*>>()
    val updatedOffers = MutableLiveData<State<*>>()
    val isLoading = MutableLiveData(false)

    /** The chosen offer's card purchase, for the purchase screen. */
    internal val cardPurchaseData = MutableLiveData<CardPurchaseData>()

    /** An in-app purchase is sent to the backend with the user's token: ready with it, or failed. */
    suspend fun prepareInAppPurchase() {
        inAppPurchaseState.value = try {
            State.Data(fetchToken())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            State.Error(e)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
        private val TAG = SubscriptionViewModel::class.simpleName
    }
}
