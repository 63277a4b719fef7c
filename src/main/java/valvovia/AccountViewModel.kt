package valvovia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.ui.screen.profile.account.AccountInteractor
import com.zenrorio.phoenix.ui.screen.profile.account.AccountProfile
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/**
 * The account of the profile graph (shared by its destinations): [profileState] is loaded when the
 * graph opens; an e-mail given on another screen ([setEmail]) is sent to the server ([actionState]),
 * then the account is loaded again and [eventFlow] says it was saved. A domain picked on the
 * switch-to-domain sheet is switched to ([switchingDomainState]), then the account is loaded again.
 */
class AccountViewModel(private val interactor: AccountInteractor) : ViewModel() {
    val profileState = MutableLiveData<ContentHolder<AccountProfile>>()
    val switchingDomainState = MutableLiveData<ContentHolder<Unit>>()
    val actionState = MutableLiveData<ContentHolder<Unit>>()
    val eventFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    init {
        loadProfile()
    }

    fun loadProfile() = run(profileState) { interactor.loadAccount() }

    fun setEmail(email: String) = run(actionState) {
        interactor.updateEmail(email)
        eventFlow.tryEmit(com.zenrorio.tricoloronline.mobile.R.string.account_email_saved)
        loadProfile()
    }

    fun switchToDomain(domain: String) = run(switchingDomainState) {
        interactor.switchToDomain(domain)
        loadProfile()
    }

    private fun <T> run(state: MutableLiveData<ContentHolder<T>>, block: suspend () -> T) {
        state.value = ContentHolder(loading = true)
        viewModelScope.launch {
            state.value = try {
                ContentHolder(data = block())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                ContentHolder(error = e)
            }
        }
    }
}

/**
 * Google Play purchases of the account: their restore and the data it needs. The account screen's
 * restore loads Play's subscriptions (PurchaseSyncTask 19), the personal office token (18), the
 * account's contacts (FailedDownloadStatus 26), then sends the subscriptions to the server (27).
 */
class GooglePlayViewModel(val accountProvider: DrmManager, val billingRepository: BillingService, private val authRepository: AuthRepository) : ViewModel() {
    val googlePlayPurchasesState = MutableLiveData<ContentHolder<List<Purchase>>>()
    val personalOfficeTokenState = MutableLiveData<ContentHolder<String>>()
    val userDataState = MutableLiveData<ContentHolder<UserData>>()
    val subscriptionRestoreState = MutableLiveData<ContentHolder<String>>()

    /** The account's contacts that the personal office [token] opens. */
    suspend fun loadUserData(token: String) {
        userDataState.value = load { authRepository.submitAccessToken(token) }
    }

    /** Play's subscriptions sent to the server with [userData]; the server's answer is the message to show. */
    suspend fun restore(userData: UserData) {
        subscriptionRestoreState.value = load {
            val purchases = googlePlayPurchasesState.value?.data.orEmpty()
            when (val answer = billingRepository.processPurchases(purchases, personalOfficeTokenState.value?.data.orEmpty(), BillingClient.ProductType.SUBS, userData.toUserInfo())) {
                is GoogleConfirmation -> answer.message.orEmpty()
                is ErrorState2 -> throw answer.error
                else -> throw IllegalStateException(answer.toString())
            }
        }
    }

    private suspend fun <T> load(block: suspend () -> T): ContentHolder<T> = try {
        ContentHolder(data = block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ContentHolder(error = e)
    }
}
