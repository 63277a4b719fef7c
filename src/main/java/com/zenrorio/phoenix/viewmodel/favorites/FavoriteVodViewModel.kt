/*
 * VOD favourites on the shared toggle base: adding and removing pass the numeric id straight to
 * the VOD interactor, with no enable check or load step.
 */
package com.zenrorio.phoenix.viewmodel.favorites

import auth.AuthInteractor
import mds.MdsInteractor
import vod.FavoriteVodInteractor

class FavoriteVodViewModel(
    private val interactor: FavoriteVodInteractor,
    authInteractor: AuthInteractor,
    mdsInteractor: MdsInteractor
) : FavoritesViewModel(authInteractor, mdsInteractor) {

    override suspend fun addFavorite(id: Int) {
        interactor.addFavorite(id)
    }

    override suspend fun removeFavorite(id: Int) {
        interactor.removeFavorite(id)
    }

}
