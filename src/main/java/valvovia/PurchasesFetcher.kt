/*
 * Requests purchases for the ANDROID platform through the provider's PurchaseApi and returns them
 * as entities with the server's message, or throws the response's API error.
 */
package valvovia

import xc.apiError
import xc.toEntities

class PurchasesFetcher(
    val provider: ServiceProvider,
    val errorMapper: ResponseConverter,
    val requestConfig: ClientConfig,
) {

    suspend fun fetchPurchases(): EntityListModel {
        val purchaseApi = provider.get() as PurchaseApi
        val response = purchaseApi.getPurchases("ANDROID", true)

        if (response.isSuccessful) {
            // A null body or null data yields an empty list.
            val results = response.body()?.data.orEmpty().toEntities()
            return EntityListModel(
                itemList = results,
                message = response.body()?.meta?.message,
            )
        } else {
            throw response.apiError()
        }
    }
}
