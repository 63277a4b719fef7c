package valvovia

class MetadataRepository(
	private val serviceProvider: ServiceProvider,
	private val converter: ResponseConverter
) {

	suspend fun loadMetadataById(
		metadataId: Int
	): ChannelListResponse {
		// The id goes as a one-entry map keyed "metadataId"; the reply is parsed as
		// ChannelListResponse.
		val response = (serviceProvider.get() as VodApi)
			.addFavorite(mapOf("metadataId" to metadataId))
		return parseResponse(
			response = response,
			converter = converter,
			type = ChannelListResponse::class
		)
	}

	suspend fun refreshMetadataById(
		metadataId: Int
	): ChannelListResponse {
		// Same request shape as loadMetadataById, sent through deleteFavorite.
		val response = (serviceProvider.get() as VodApi)
			.deleteFavorite(mapOf("metadataId" to metadataId))
		return parseResponse(
			response = response,
			converter = converter,
			type = ChannelListResponse::class
		)
	}
}
