package filmdetails

import valvovia.ClientConfig
import valvovia.ServiceProvider
import valvovia.VodApi
import vod.VodModel
import xc.apiError

/** The details of one film from the content server (Mds metadata with its genres). */
class FilmDetailsInteractor(
    private val serviceProvider: ServiceProvider,
    private val clientConfig: ClientConfig,
) {
    private val api get() = serviceProvider.get() as VodApi

    /** The film [id] with its genres' names; null when the server has no such film. */
    suspend fun loadVodModel(id: String): VodModel? {
        val response = api.getFilmMetadata(id, PLATFORM, clientConfig.clientId, "genres")
        if (response.code() == 404) return null
        val body = response.body()
        if (!response.isSuccessful || body?.data == null) throw response.apiError()
        val attributes = body.data.attributes
        return VodModel(
            id = body.data.id ?: id,
            title = attributes?.name,
            description = attributes?.description,
            genres = body.included.orEmpty().filter { it.type == "genres" }.mapNotNull { it.attributes?.name },
            year = attributes?.year,
            ageRating = attributes?.ageRating,
            duration = attributes?.duration,
            imgUrl = attributes?.verticalPosterUrl ?: attributes?.posterUrl,
            trailerUrl = attributes?.trailerUrl,
        )
    }

    companion object {
        const val PLATFORM = "ANDROID"
    }
}
