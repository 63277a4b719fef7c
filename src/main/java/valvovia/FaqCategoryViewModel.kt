package valvovia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.model.api.esb.FaqCategory
import com.zenrorio.phoenix.ui.screen.profile.support.faq.category.NoFaqCategoryException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/** The FAQ categories of the support screen, loaded once from the backend (TricolorApi.getFaq). */
class FaqCategoryViewModel(private val api: ServiceProvider) : ViewModel() {

    private val _viewState = MutableStateFlow<State<List<FaqCategory>>>(State.Loading())
    val viewState: StateFlow<State<List<FaqCategory>>> get() = _viewState

    init {
        viewModelScope.launch {
            _viewState.value = try {
                // A backend without categories is an error of its own, not an empty screen.
                State.Data((api.get() as TricolorApi).getFaq().ifEmpty { throw NoFaqCategoryException() })
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                State.Error(e)
            }
        }
    }
}
