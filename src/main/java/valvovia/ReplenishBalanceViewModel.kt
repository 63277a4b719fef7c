package valvovia

import android.util.Patterns
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.phoenix.interactors.payment.BalanceValidatorNotEnabledException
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

/**
 * Replenishing the balance: loads the balance and the bank's note, checks the amount and the
 * e-mail as they are typed, and on "pay" hands them on to the card choice ([navigationEvent]).
 */
class ReplenishBalanceViewModel internal constructor(
    private val cards: CardBindingInteractor,
    private val drmManager: DrmManager,
    private val texts: ApiClient,
    private val authRepository: AuthRepository,
) : BaseViewModel() {

    internal val state = MutableStateFlow<Resource<ReplenishBalanceState>>(Resource.loading())
    internal val uiState: StateFlow<Resource<ReplenishBalanceState>> = state
    val navigationEvent = SingleLiveEvent<PaymentData>()
    val balance = MutableStateFlow<UserBalance?>(null)

    /** The bank's bounds of an amount (its settings), read with the bank's note. */
    private var amountBounds = 0f..0f

    init {
        viewModelScope.launch {
            state.value = try {
                val info = drmManager.syncState()
                balance.value = cards.fetchUserBalance(info)
                val note = withContext(Dispatchers.IO) {
                    // Both bounds must be set, or the bank's balance check is not enabled.
                    val min = texts.getString("ott.payment.bank.minamount")?.toFloatOrNull()
                    val max = texts.getString("ott.payment.bank.maxamount")?.toFloatOrNull()
                    if (min == null || max == null) throw BalanceValidatorNotEnabledException()
                    amountBounds = min..max
                    listOfNotNull(texts.getString("ott.payment.bank.description"), texts.getString("ott.payment.bank.alerttext")).joinToString("\n")
                }
                // The account's contacts: a receipt goes to its e-mail unless another one is typed.
                Resource.success(ReplenishBalanceState(note, authRepository.fetchResult(info.abonentId), "", false, null, AmountRangeRule))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Resource.error(e)
            }
        }
    }

    /** The e-mail is invalid when it does not look like an address. */
    fun setEmail(email: String) = state.update { current ->
        Resource.success(current.data?.copy(emailInput = email, isEmailInputError = !Patterns.EMAIL_ADDRESS.matcher(email).matches()) ?: return@update current)
    }

    /**
     * Empty text is no amount. The bounds are inclusive: with 10 and 15000, 10 and 15000 pass;
     * an amount outside them (or none) gets both bounds to show.
     */
    fun setAmount(amount: Float?) = state.update { current ->
        val range = if (amount != null && amount in amountBounds) AmountRangeRule else AmountRange(rubles(amountBounds.start), rubles(amountBounds.endInclusive))
        Resource.success(current.data?.copy(amountInput = amount, amountInputErrorState = range) ?: return@update current)
    }

    /** Goes on to the card choice with the amount and the e-mail once the input can be sent. */
    fun pay() {
        val current = state.value.data?.takeIf { it.canSubmit } ?: return
        navigationEvent.value = PaymentData(current.amountInput!!, current.emailInput.ifEmpty { current.userData?.email.orEmpty() }, null)
    }

    private fun rubles(amount: Float) = "%.0f ₽".format(amount)
}
