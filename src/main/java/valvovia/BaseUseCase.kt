package valvovia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The view model of a content's details screen: loads the details of [entity] once ([invoke]) and
 * publishes them in [mediaItem]; nothing is published when they cannot be loaded.
 */
abstract class BaseUseCase(
    protected val entity: Entity,
    protected val repository: ContentDetailsRepository,
) : ViewModel() {

    val mediaItem = MutableLiveData<FilmDescriptionModel>()

    init {
        viewModelScope.launch(CoroutineExceptionHandler { _, e -> Timber.e(e, "details of ${entity.id}") }) {
            invoke()?.let { mediaItem.value = it }
        }
    }

    abstract suspend operator fun invoke(): FilmDescriptionModel?
}
