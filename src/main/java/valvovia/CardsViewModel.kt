/*
 * Loads the subscriber's payment methods once, at creation, from the DRM office state and the
 * service, keeping only bank cards for cards.
 */
package valvovia

import androidx.lifecycle.viewModelScope
import com.zenrorio.network.payment.PaymentMethod
import com.zenrorio.phoenix.core.drm.DrmManager
import com.zenrorio.util.architecture.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The subscriber's bound bank cards, for the card choice of a payment (empty when they cannot be read). */
class CardsViewModel internal constructor(private val service: PaymentMethodService, private val drmManager: DrmManager) : BaseViewModel() {
    /**
     * Starts null: null means the load has not finished, while an empty list means no cards or a
     * failed read.
     */
    private val state = MutableStateFlow<List<PaymentMethod.BankCard>?>(null)
    val cards: StateFlow<List<PaymentMethod.BankCard>?> = state

    init {
        viewModelScope.launch {
            state.value = try {
                val office = drmManager.syncState()
                service.getPaymentMethods(office.abonentId, office.token).filterIsInstance<PaymentMethod.BankCard>()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                emptyList()
            }
        }
    }
}
