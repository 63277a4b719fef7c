package valvovia

class VitrineRepository(
    private val apiHolder: ServiceProvider,
    private val converter: ResponseConverter,
    private val params: ClientInfo,
) {
    /**
     * An empty id is sent as null, so "" and null request the same thing.
     */
    suspend fun fetchVitrine(id: String?, type: String?): EntityListModel {
        val api = apiHolder.get() as MetadataApi
        val response = api.getUserRecommendations(
            id?.takeIf { it.isNotEmpty() },
            type,
            params.deviceId,
            params.enabled,
        )
        val parseResponseBody =
            AppUtils.parseResponseBody(response, converter, EntityResponse::class) as EntityResponse

        // A response without data yields an empty list; pagination stays null when meta or
        // pagination is absent.
        return EntityListModel(
            itemList = parseResponseBody.data
                ?.asSequence()
                ?.map { it.toModel() }
                ?.toList()
                ?: emptyList(),
            pagination = parseResponseBody.meta?.pagination
        )
    }
}
