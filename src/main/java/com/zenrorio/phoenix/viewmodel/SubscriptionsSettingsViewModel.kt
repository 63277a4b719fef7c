package com.zenrorio.phoenix.viewmodel

import androidx.lifecycle.viewModelScope
import bb.DrmInteractor
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.zenrorio.util.architecture.BaseViewModel
import java.util.concurrent.CancellationException
import jc.UserData
import kotlinx.coroutines.launch
import sa.GoogleBillingInteractor
import sd.OverlayComponent
import sd.toUserInfo
import sk.Outcome
import ta.ResultHolder
import tk.Resource
import tk.SingleLiveEvent
import tk.emit
import tk.errorResource
import tk.loadingResource
import tk.successResource

class SubscriptionsSettingsViewModel(
    private val drmInteractor: DrmInteractor,
    private val userDataInteractor: OverlayComponent,
    private val googleBillingInteractor: GoogleBillingInteractor,
    val googlePlayUrl: String
) : BaseViewModel() {

    val purchases = SingleLiveEvent<Resource<List<Purchase>?>>()
    val token2 = SingleLiveEvent<Resource<String>>()
    val accountResult = SingleLiveEvent<Resource<UserData>>()
    val updateResult = SingleLiveEvent<Resource<Unit?>>()

    var isPurchasesUpdated = false
        private set

    fun loadToken() {
        token2.value = loadingResource()
        viewModelScope.launch {
            // Cancellation is passed on; any other failure is reported as an error resource
            val outcome = try {
                token2.emit(successResource(drmInteractor.getPersonalOfficeInfo().token))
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

    fun submitEmail(email: String) {
        val userData = UserData(email = email)
        // Published at once, with no network call. This differs from submitAccessToken, which goes
        // through loading first.
        accountResult.value = successResource(userData)
    }

    fun submitAccessToken(accessToken: String) {
        accountResult.value = loadingResource()
        viewModelScope.launch {
            val outcome = try {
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
        // Loading is set synchronously, before the coroutine starts, so observers see it
        // immediately.
        purchases.value = loadingResource()
        viewModelScope.launch {
            val outcome = try {
                googleBillingInteractor.queryPurchases(BillingClient.SkuType.SUBS).apply {
                    purchases.emit(
                        when (this) {
                            is ResultHolder.Success -> successResource(purchaseList()?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED })
                            is ResultHolder.ErrorResult -> errorResource(error())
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
            // Reached if the query or an emit throws. The result is an error even when a success
            // was already emitted.
            outcome.exceptionOrNull()?.let {
                purchases.emit(errorResource(it))
            }
        }
    }

    fun updateUserData(userData: UserData) {
        updateResult.value = loadingResource()
        viewModelScope.launch {
            val outcome = try {
                // If loadSubscriptions has not produced data yet, or it failed, an empty purchase
                // list is sent. The token is likewise whatever loadToken last published.
                val purchases = this@SubscriptionsSettingsViewModel.purchases.value?.data ?: listOf()
                val accessToken = token2.value?.data ?: ""
                val userId = drmInteractor.getUserId()
                val request = userData.toUserInfo()
                googleBillingInteractor.sendPurchases(purchases, userId, accessToken, request).apply {
                    updateResult.emit(
                        when (this) {
                            is ResultHolder.Success -> {
                                // Set before the success is emitted, so observers reacting to it
                                // already read true. It stays false after errors and after the
                                // null outcome of the else branch.
                                isPurchasesUpdated = true
                                successResource(value())
                            }
                            is ResultHolder.ErrorResult -> errorResource(error())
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
