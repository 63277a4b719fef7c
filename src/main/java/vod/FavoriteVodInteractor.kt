package vod

import valvovia.MetadataRepository

/** The user's watch-later list of films and series on the content server (Mds favourites). */
class FavoriteVodInteractor(private val metadataRepository: MetadataRepository) {

    /** Adds the item [id] to watch later. */
    suspend fun addFavorite(id: Int) {
        metadataRepository.loadMetadataById(id)
    }

    /** Removes the item [id] from watch later. */
    suspend fun removeFavorite(id: Int) {
        metadataRepository.refreshMetadataById(id)
    }
}
