/*
 * Loads one page of the user's favourite items from the VodApi the service provider hands out, and
 * turns the response into a CursorPage of entities with toCursorPage.
 */
package cursorfeed

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import paging.CursorPage
import valvovia.ClientConfig
import valvovia.ServiceProvider
import valvovia.VodApi
import watchhistory.toCursorPage

/** The user's watch-later list (the favourite films and series, VodApi favorite-items), by cursor. */
class CursorFeedInteractor(
    private val serviceProvider: ServiceProvider,
    private val clientConfig: ClientConfig,
) {
    /**
     * A null cursor is sent as an empty string; every call asks for PAGE_SIZE items for ANDROID
     * with this client's id.
     */
    suspend fun loadPage(after: String?): CursorPage<Entity> =
        (serviceProvider.get() as VodApi)
            .getFavoriteItems(PAGE_SIZE, after.orEmpty(), "", "ANDROID", clientConfig.clientId, true)
            .toCursorPage()

    companion object {
        const val PAGE_SIZE = 20
    }
}
