/*
 * Channel favourites on the shared toggle base: add and remove go to the channel interactor,
 * loading runs once at a time on the background dispatcher, and updateChannelFavorite replaces the
 * base class's button state, cancelling its pending toggle request first.
 */
package com.zenrorio.phoenix.viewmodel.favorites

import androidx.lifecycle.viewModelScope
import auth.AuthInteractor
import interactors.FavoriteChannelInteractor
import common.AppDispatchers
import favoritebutton.FavoriteButtonState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mds.MdsInteractor

class FavoriteChannelViewModel(
    private val interactor: FavoriteChannelInteractor,
    private val dispatchers: AppDispatchers,
    authInteractor: AuthInteractor,
    mdsInteractor: MdsInteractor
) : FavoritesViewModel(authInteractor, mdsInteractor) {

    private var favoriteJob: Job? = null
    /**
     * Null until the first update, so the first channel always passes shouldUpdateFavorite.
     */
    private var currentChannelId: String? = null

    override suspend fun addFavorite(id: Int) {
        interactor.addFavorite(id)
    }

    override suspend fun removeFavorite(id: Int) {
        interactor.removeFavorite(id)
    }

    fun loadFavoriteChannels() {
        // A running load is not restarted; a finished or cancelled job lets a new one start.
        if (favoriteJob?.isActive == true) return
        favoriteJob = viewModelScope.launch(
            context = dispatchers.background(),
        ) {
            interactor.loadFavorites()
        }
    }

    // False when the same channel already shows a state of the same type, or is refreshed with nothing known
    // (Initial: the live player's state has no offer), which would cancel a pending toggle.
    private fun shouldUpdateFavorite(channelId: String, favoriteButtonState: FavoriteButtonState) =
        channelId != currentChannelId ||
            favoriteButtonState !is FavoriteButtonState.Initial && favoriteButtonState::class != this.favoriteButtonState.value?.let { it::class }

    fun updateChannelFavorite(channelId: String, favoriteButtonState: FavoriteButtonState) {
        if (interactor.isEnabled().not()) return
        // Example: channel "5" showing Toggled(true) and given Toggled(false) is skipped as the
        // same type; any state for channel "6" is applied.
        if (shouldUpdateFavorite(channelId, favoriteButtonState)) {
            currentChannelId = channelId
            getFavoriteJob()?.cancel()
            this.favoriteButtonState.value = favoriteButtonState
        }

    }
}
