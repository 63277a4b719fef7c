package valvovia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenrorio.util.architecture.BaseViewModel
import common.Resource
import common.SingleLiveEvent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * A programme chosen in a list (search, EPG groups) that has no page of its own: its description
 * and age rating are loaded ([epgDescriptionState]) before its card opens; a failure is sent once
 * on [errorEvent].
 */
class EpgViewModel(private val resolver: MdsDeepLinkResolver, private val errorMarker: NetworkErrorMapper) : BaseViewModel() {

    val epgDescriptionState = MutableLiveData<Resource<ProgramEntity>>()

    val errorEvent = SingleLiveEvent<EpgError>()

    fun onProgramSelected(program: ProgramEntity) {
        epgDescriptionState.value = Resource.loading()
        viewModelScope.launch {
            try {
                program.epgId?.let { resolver.getEpgDescriptionAndRating(it) }?.let {
                    program.description = it.description
                    program.rating = it.rating
                }
                epgDescriptionState.value = Resource.success(program)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                val error = errorMarker.mapNetworkError(e)
                epgDescriptionState.value = Resource.error(error)
                errorEvent.value = EpgError(error.message.orEmpty())
            }
        }
    }

    /** A failed look-up, with the text the screen shows. */
    data class EpgError(val errorMessage: String)
}
