package valvovia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.model.ui.model.entity_feeds.PersonsFeedModel
import com.zenrorio.phoenix.ui.screen.person.PersonDetailsUiState
import com.zenrorio.util.architecture.BaseViewModel
import common.Resource
import details.PersonDetailsInteractor
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import mds.MdsInteractor

/**
 * The person page of [personId]: the person and, for each of their roles, the first page of their
 * works in that role. Loads when built and again on [reloadSchedules] (after a film page closed).
 */
class PersonDetailsViewModel(
    private val personId: String?,
    private val interactor: PersonDetailsInteractor,
    private val mdsInteractor: MdsInteractor,
) : BaseViewModel() {

    val state = MutableLiveData<Resource<PersonDetailsUiState>>()

    init {
        reloadSchedules()
    }

    /** The reload hook the page calls when it comes back from a work's page. */
    fun util(): PersonDetailsViewModel = this

    fun reloadSchedules() {
        // The shown data stays while it reloads; the app bar keeps its expansion.
        state.value = Resource.loading(state.value?.data)
        viewModelScope.launch {
            state.value = try {
                val person = interactor.getPerson(requireNotNull(personId) { "No person id" })
                val tabs = person.posts.mapIndexed { index, post ->
                    val works = interactor.getPersonWorks(person.id, post, null, "0")
                    PersonsFeedModel(post, post, index, works.items, pagination = null)
                }.filter { it.items.isNotEmpty() }
                Resource.success(PersonDetailsUiState(person, tabs, state.value?.data?.appbarExpanded ?: true))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Resource.error(mdsInteractor.mapError(e))
            }
        }
    }
}
