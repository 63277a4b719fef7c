package valvovia

import android.util.Patterns
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.core.model.ui.profile.payment.PaymentData
import com.zenrorio.util.architecture.BaseViewModel
import common.Resource
import common.SingleLiveEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The replenish screen's input: the bank's note, the current balance, the e-mail for the receipt and the amount. */
data class ReplenishBalanceState(
    val bankDescription: String,
    val balance: UserBalance?,
    val email: String,
    val isEmailInvalid: Boolean,
    val amount: Float?,
    val isAmountInvalid: Boolean,
)

/**
 * Replenishing the balance: loads the balance and the bank's note, checks the amount and the
 * e-mail as they are typed, and on "pay" hands them on to the card choice ([navigationEvent]).
 */
class ReplenishBalanceViewModel internal constructor(
    private val cards: CardBindingInteractor,
    private val drmManager: DrmManager,
    private val texts: ApiClient,
) : BaseViewModel() {

    val state = MutableStateFlow<Resource<ReplenishBalanceState>>(Resource.loading())
    val uiState: StateFlow<Resource<ReplenishBalanceState>> = state
    val navigationEvent = SingleLiveEvent<PaymentData>()

    init {
        viewModelScope.launch {
            state.value = try {
                val balance = cards.fetchUserBalance(drmManager.syncState())
                val note = withContext(Dispatchers.IO) {
                    listOfNotNull(texts.getString("ott.payment.bank.description"), texts.getString("ott.payment.bank.alerttext")).joinToString("\n")
                }
                Resource.success(ReplenishBalanceState(note, balance, "", false, null, false))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Resource.error(e)
            }
        }
    }

    /** The e-mail is invalid when it does not look like an address. */
    fun setEmail(email: String) = state.update { current ->
        Resource.success(current.data?.copy(email = email, isEmailInvalid = !Patterns.EMAIL_ADDRESS.matcher(email).matches()) ?: return@update current)
    }

    /** Empty text is no amount; the amount must be above zero. */
    fun setAmount(amount: Float?) = state.update { current ->
        Resource.success(current.data?.copy(amount = amount, isAmountInvalid = amount == null || amount <= 0f) ?: return@update current)
    }

    /** Goes on to the card choice when both fields are valid; otherwise marks the invalid ones. */
    fun pay() {
        val current = state.value.data ?: return
        val amount = current.amount
        val emailInvalid = !Patterns.EMAIL_ADDRESS.matcher(current.email).matches()
        if (amount == null || amount <= 0f || emailInvalid) {
            state.value = Resource.success(current.copy(isAmountInvalid = amount == null || amount <= 0f, isEmailInvalid = emailInvalid))
            return
        }
        navigationEvent.value = PaymentData(amount, current.email, null)
    }
}
