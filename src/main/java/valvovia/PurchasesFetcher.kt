package valvovia

class PurchasesFetcher(
    val provider: ServiceProvider<PurchaseApi>,
    val errorMapper: ResponseConverter,
    val requestConfig: ClientConfig,
) {

    /**
     * Returns the parsed purchase list with the optional meta message; never returns a model for a
     * failed response.
     */
    suspend fun fetchPurchases(): EntityListModel {
        val purchaseApi = provider.get()
        val response = purchaseApi.getPurchases(
            token = requestConfig.token,
            includeDetails = true,
        )

        if (response.isSuccessful) {
            val results = response.extractEntityListFromResponse(VodType.Purchases)
            return EntityListModel(
                itemList = results,
                message = response.body()?.meta?.message,
            )
        } else {
            // Non-successful responses are turned into an exception by errorMapper.
            throw response.parseErrorResponse(errorMapper)
        }
    }
}
