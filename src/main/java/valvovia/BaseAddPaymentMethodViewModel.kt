package valvovia

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/** The view model of an add-payment-method screen: its error, and the pages to open ([AddPaymentMethodUrl]). */
abstract class BaseAddPaymentMethodViewModel : ViewModel() {
    data class AddPaymentMethodState(val error: Throwable? = null)

    val uiState = MutableStateFlow(AddPaymentMethodState())

    /** Each page is handed to the screen once. */
    protected val urls = Channel<AddPaymentMethodUrl>(Channel.BUFFERED)
    val requestAddUrlResults: Flow<AddPaymentMethodUrl> = urls.receiveAsFlow()
}
