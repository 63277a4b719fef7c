package valvovia

import android.util.Patterns
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.ui.profile.payment.PaymentData
import com.zenrorio.util.architecture.BaseViewModel
import common.Resource
import common.SingleLiveEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// The replenish screen's view model is the first commit's PaymentViewModel (its state loads in
// PurchaseSyncTask 5; ActionHandler3 12 checks the amount). Written: the members the screen calls,
// from the first commit's text watchers (ReplenishInputWatcher), and the balance above the amount.

/** Loading, then the bank's note and the account's contacts (PurchaseSyncTask 5), or the error. */
@Suppress("UNCHECKED_CAST")
internal val PaymentViewModel.uiState: MutableStateFlow<Resource<ReplenishBalanceState>>
    get() = scope as MutableStateFlow<Resource<ReplenishBalanceState>>

/** The amount and e-mail on to the card choice. */
@Suppress("UNCHECKED_CAST")
val PaymentViewModel.navigationEvent: SingleLiveEvent<PaymentData> get() = state as SingleLiveEvent<PaymentData>

/** The e-mail is invalid when it does not look like an address. */
fun PaymentViewModel.setEmail(email: String) = uiState.update { current ->
    Resource.success(current.data?.copy(emailInput = email, isEmailInputError = !Patterns.EMAIL_ADDRESS.matcher(email).matches()) ?: return@update current)
}

/** The typed amount against the bank's bounds (ActionHandler3 12); empty text is no amount. */
fun PaymentViewModel.setAmount(amount: Float?) = uiState.update { current ->
    Resource.success(current.data?.let { ActionHandler3(12, amount, this).invoke(it) as ReplenishBalanceState } ?: return@update current)
}

/** Goes on to the card choice with the amount and the e-mail (the account's, if none was typed) once the input can be sent. */
fun PaymentViewModel.pay() {
    val current = uiState.value.data?.takeIf { it.canSubmit } ?: return
    navigationEvent.value = PaymentData(current.amountInput!!, current.emailInput.ifEmpty { current.userData?.email.orEmpty() }, null)
}

/** The user's balance, shown above the amount; unknown (null) when it could not be loaded. */
class UserBalanceViewModel internal constructor(cards: CardBindingInteractor, drmManager: DrmManager) : BaseViewModel() {
    val balance = MutableStateFlow<UserBalance?>(null)

    init {
        viewModelScope.launch {
            balance.value = try {
                cards.fetchUserBalance(drmManager.syncState())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                null
            }
        }
    }
}
