package filmdetails

import valvovia.ChannelApi
import valvovia.ClientConfig
import valvovia.PersonEntity
import valvovia.ServiceProvider
import valvovia.UiUtils
import valvovia.VodApi
import vod.VodModel
import com.zenrorio.phoenix.core.model.ui.model.entity_feeds.SimilarFilmsFeedModel
import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import java.net.HttpURLConnection
import xc.apiError
import xc.toEntities

/** The details of one film from the content server (Mds metadata with its genres). */
class FilmDetailsInteractor(
    private val serviceProvider: ServiceProvider,
    private val clientConfig: ClientConfig,
    private val channelProvider: ServiceProvider? = null,
) {
    private val api get() = serviceProvider.get() as VodApi

    /** The programmes, channels, shows and staff of the catch-up details (CatchUpDetailsViewModel). */
    private val channelApi get() = channelProvider!!.get() as ChannelApi

    /** A catch-up programme's airing: its show, name, times and description; null without an answer. */
    suspend fun loadFilmDetails(id: String): CatchUpDetails? =
        channelApi.getDates(id, clientConfig.clientId).body()?.data?.let { data ->
            CatchUpDetails(
                showId = data.relationships?.show?.data?.id,
                title = data.attributes?.name,
                startTime = data.attributes?.startTime?.let { UiUtils.parseInstant(it) }?.toEpochMilli(),
                endTime = data.attributes?.endTime?.let { UiUtils.parseInstant(it) }?.toEpochMilli(),
                description = data.attributes?.description,
            )
        }

    /** A channel's number (its place in the line-up) and logo. */
    suspend fun loadChannelData(channelId: String): CatchUpChannel =
        channelApi.getSummary(channelId).body()?.data?.attributes.let { CatchUpChannel(it?.position, it?.logoUrl) }

    /** The show [id] as a film ([vertical]: its vertical poster), with its staff's ids. */
    suspend fun loadVodModel(id: String, vertical: Boolean): VodModel? {
        val body = channelApi.getItem(id, clientConfig.clientId).body() ?: return null
        val attributes = body.data?.attributes ?: return null
        return VodModel(
            id = body.data.id ?: id,
            title = attributes.name,
            description = attributes.description,
            genres = body.included.orEmpty().filter { it.type == "genres" }.mapNotNull { it.attributes?.name },
            year = attributes.year,
            ageRating = attributes.ageRating,
            duration = attributes.duration,
            imgUrl = if (vertical) attributes.verticalPosterUrl ?: attributes.posterUrl else attributes.posterUrl,
            trailerUrl = attributes.trailerUrl,
        ).apply { staffIds = body.data.relationships?.staff?.data?.mapNotNull { it.id } }
    }

    /** The programmes the show [showId] includes, as cards. */
    suspend fun loadShowItems(showId: String): List<Entity> =
        channelApi.getItem(showId, clientConfig.clientId).body()?.included.orEmpty().filter { it.type == "programs" }.toEntities()

    /** A staff member: the catch-up details' repository's person load. */
    suspend fun loadPerson(id: String): PersonEntity? =
        org.koin.core.context.GlobalContext.get().get<valvovia.ContentDetailsRepository>().fetchPerson(id)

    /** The film [id] with its genres' names and its staff; null when the server has no such film. */
    suspend fun loadVodModel(id: String): VodModel? {
        val response = api.getFilmMetadata(id, PLATFORM, clientConfig.clientId, "genres,staff")
        if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) return null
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
        ).apply {
            staff = body.included.orEmpty().filter { it.type == "persons" }.toEntities().filterIsInstance<PersonEntity>()
            similarFilms = SimilarFilmsFeedModel(id, attributes?.recommendationsListName.orEmpty())
        }
    }

    companion object {
        const val PLATFORM = "ANDROID"
    }
}

/** A catch-up programme's airing as [FilmDetailsInteractor.loadFilmDetails] gives it (times in epoch ms). */
class CatchUpDetails(
    val showId: String?,
    val title: String?,
    val startTime: Long?,
    val endTime: Long?,
    val description: String?,
)

/** A channel's number and logo as [FilmDetailsInteractor.loadChannelData] gives them. */
class CatchUpChannel(val channelNumber: Int?, val channelLogo: String?)
