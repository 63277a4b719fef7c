/*
 * Backs a subscription settings screen: each public action first marks its SingleLiveEvent as
 * loading, then does its work in viewModelScope and publishes success or error to that same event.
 * loadToken and loadSubscriptions fill token2 and purchases. updateUserData later reads their
 * current values, so it sends complete data only if both loads have already succeeded.
 * isPurchasesUpdated records whether sending purchases has ever been confirmed.
 */
package com.zenrorio.phoenix.viewmodel

import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.util.architecture.BaseViewModel
import java.util.concurrent.CancellationException
import valvovia.UserData
import kotlinx.coroutines.launch
import sa.GoogleBillingInteractor
import valvovia.AuthRepository
import results.Result as Outcome
import valvovia.ErrorState2
import valvovia.GoogleConfirmation
import common.Resource
import common.SingleLiveEvent
import common.updateValue as emit
import common.errorResource
import common.loadingResource
import common.successResource

class SubscriptionsSettingsViewModel(
    private val drmInteractor: DrmManager,
    private val userDataInteractor: AuthRepository,
    private val googleBillingInteractor: GoogleBillingInteractor,
    val googlePlayUrl: String
) : BaseViewModel() {

    /**
     * Holds only purchases in the PURCHASED state, or null when the billing query returns neither
     * a confirmation nor an error.
     */
    val purchases = SingleLiveEvent<Resource<List<Purchase>?>>()
    val token2 = SingleLiveEvent<Resource<String>>()
    val accountResult = SingleLiveEvent<Resource<UserData>>()
    val updateResult = SingleLiveEvent<Resource<Unit?>>()

    /**
     * Callers can read this but not set it; it becomes true on the first confirmed send and
     * nothing here resets it.
     */
    var isPurchasesUpdated = false
        private set

    fun loadToken() {
        // Set directly rather than through emit, so observers see the loading state before the
        // coroutine starts.
        token2.value = loadingResource()
        viewModelScope.launch {
            // Cancellation is passed on; any other failure is reported as an error resource
            val outcome = try {
                token2.emit(successResource(drmInteractor.syncState().token))
                Outcome.Success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Outcome.Failure(e)
            }
            outcome.exceptionOrNull()?.let {
                token2.emit(errorResource(it))
            }
        }
    }

    /**
     * Builds a UserData holding only the email and publishes it at once as success, with no
     * loading step or remote call.
     */
    fun submitEmail(email: String) {
        val userData = UserData(email = email)
        accountResult.value = successResource(userData)
    }

    fun submitAccessToken(accessToken: String) {
        accountResult.value = loadingResource()
        viewModelScope.launch {
            val outcome = try {
                // If this throws, the error branch below replaces the loading state with an error
                // resource.
                val userAccount = userDataInteractor.submitAccessToken(accessToken)
                accountResult.emit(successResource(userAccount))
                Outcome.Success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Outcome.Failure(e)
            }
            outcome.exceptionOrNull()?.let {
                accountResult.emit(errorResource(it))
            }
        }
    }

    fun loadSubscriptions() {
        purchases.value = loadingResource()
        viewModelScope.launch {
            val outcome = try {
                // Inside apply, the result is the receiver, so in the GoogleConfirmation branch
                // purchases means the result's nullable list, not this class's property. For
                // example, three returned purchases with one pending yield a success holding two.
                googleBillingInteractor.queryPurchases(BillingClient.ProductType.SUBS).apply {
                    purchases.emit(
                        when (this) {
                            is GoogleConfirmation -> successResource(purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED })
                            is ErrorState2 -> errorResource(error)
                            else -> successResource(null)
                        }
                    )
                }
                Outcome.Success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Outcome.Failure(e)
            }
            outcome.exceptionOrNull()?.let {
                purchases.emit(errorResource(it))
            }
        }
    }

    fun updateUserData(userData: UserData) {
        updateResult.value = loadingResource()
        viewModelScope.launch {
            val outcome = try {
                // The qualifier reads the class property rather than the local of the same name;
                // with no loaded data the list is empty.
                val purchases = this@SubscriptionsSettingsViewModel.purchases.value?.data ?: listOf()
                val accessToken = token2.value?.data ?: ""
                // Fetches the state again rather than reusing token2, taking its guid as the user
                // id.
                val userId = drmInteractor.syncState().guid
                val request = userData.toUserInfo()
                googleBillingInteractor.sendPurchases(purchases, userId, accessToken, request).apply {
                    updateResult.emit(
                        when (this) {
                            is GoogleConfirmation -> {
                                // Only a GoogleConfirmation sets this; an ErrorState2, another
                                // result or a thrown exception leaves it unchanged.
                                isPurchasesUpdated = true
                                successResource(Unit)
                            }
                            is ErrorState2 -> errorResource(error)
                            else -> successResource(null)
                        }
                    )
                }
                Outcome.Success(Unit)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Outcome.Failure(e)
            }
            outcome.exceptionOrNull()?.let {
                updateResult.emit(errorResource(it))
            }
        }
    }
}
