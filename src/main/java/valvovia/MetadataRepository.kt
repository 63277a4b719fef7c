/*
 * Sends a metadata id to the favorite endpoints of the API from serviceProvider and parses each
 * reply into an EntityResponse with the shared converter.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.feeds.EntityResponse

class MetadataRepository(
	private val serviceProvider: ServiceProvider,
	private val converter: ResponseConverter
) {

	suspend fun loadMetadataById(
		metadataId: Int
	): EntityResponse {
		// The id goes as a one-entry map keyed "metadataId"; the reply is parsed as
		// EntityResponse.
		val response = (serviceProvider.get() as VodApi)
			.addFavorite(mapOf("metadataId" to metadataId))
		return parseResponse(
			response = response,
			converter = converter,
			type = EntityResponse::class
		)
	}

	suspend fun refreshMetadataById(
		metadataId: Int
	): EntityResponse {
		// This uses the same request shape as loadMetadataById but goes to deleteFavorite, so a
		// failed parse surfaces from parseResponse.
		val response = (serviceProvider.get() as VodApi)
			.deleteFavorite(mapOf("metadataId" to metadataId))
		return parseResponse(
			response = response,
			converter = converter,
			type = EntityResponse::class
		)
	}
}
