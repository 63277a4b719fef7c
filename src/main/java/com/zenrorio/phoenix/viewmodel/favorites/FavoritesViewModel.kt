/*
 * Shared favourite toggle: setFavorite shows the requested state at once when authorised, then one
 * cancellable coroutine calls the subclass's add or remove. Success publishes the flag and
 * restarts the flag-update collection; failure or no authorisation flips the button back and sends
 * the error through errorEvent. Each new toggle or collection cancels the one before it.
 */
package com.zenrorio.phoenix.viewmodel.favorites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import auth.AuthInteractor
import com.zenrorio.phoenix.ui.global.exceptions.NoAuthException
import com.zenrorio.util.architecture.BaseViewModel
import common.SingleLiveEvent
import extensions.launchFlagUpdate
import favoritebutton.FavoriteButtonState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import mds.MdsInteractor

abstract class FavoritesViewModel(
    private val authInteractor: AuthInteractor,
    private val mdsInteractor: MdsInteractor,
) : BaseViewModel() {

    val favoriteButtonState = MutableLiveData<FavoriteButtonState>()
    val errorEvent = SingleLiveEvent<Throwable>()
    val favoriteLiveData = MutableLiveData<Boolean>()
    val favoriteFlow = MutableStateFlow(false)
    private var toggleJob: Job? = null
    private var stateJob: Job? = null

    abstract suspend fun addFavorite(id: Int)
    abstract suspend fun removeFavorite(id: Int)

    /**
     * Lets subclasses cancel the pending toggle request.
     */
    protected fun getFavoriteJob() = toggleJob

    /** The favourite toggle of [id] turned to [checked] (ActionHandler3 15); without an id nothing changes. */
    fun onStateChanged(id: String?, checked: Boolean) {
        setFavorite(checked, id ?: return)
    }

    fun setFavorite(isChecked: Boolean, id: String) {
        if (authInteractor.isAuthorized()) {
            favoriteButtonState.value = FavoriteButtonState.Toggled(isChecked)
            launchFavoriteRequest(isChecked, id)
        } else {
            rollbackFavoriteState(isChecked, NoAuthException())
        }
    }

    private fun launchFavoriteRequest(isChecked: Boolean, id: String) {
        // Cancelling first means that after rapid taps only the last request can publish or roll
        // back.
        toggleJob?.cancel()
        toggleJob = viewModelScope.launch {
            val error = try {
                // An id such as "abc" throws here and is rolled back like a failed request.
                val intId = id.toInt()
                if (isChecked) {
                    addFavorite(intId)
                } else {
                    removeFavorite(intId)
                }
                null
            } catch (ex: CancellationException) {
                throw ex
            } catch (e: Throwable) {
                e
            }
            if (error == null) {
                favoriteLiveData.value = isChecked
                collectFavoriteFlow()
            } else {
                rollbackFavoriteState(isChecked, mdsInteractor.mapError(error))
            }
        }
    }

    private fun collectFavoriteFlow() {
        stateJob?.cancel()
        stateJob = launchFlagUpdate(favoriteFlow)
    }

    private fun rollbackFavoriteState(isChecked: Boolean, error: Throwable) {
        // A failed turn to checked leaves the button at Toggled(false), and the reverse.
        favoriteButtonState.value = FavoriteButtonState.Toggled(!isChecked)
        errorEvent.send(error)
    }
}
