/*
 * Fetches content details from two service providers and turns the responses into UI models. Each
 * response has a main data object, and some also have an included list whose entries are matched
 * to it by id and type. Each suspend method is a separate request: it gets an API interface from a
 * provider, reads the body and maps fields that may be null. Page, person, date, tag and item
 * calls go through pageApi, while film metadata and recommendations go through ratingApi. Several
 * of these calls also pass session.clientId.
 */
package valvovia

import com.zenrorio.phoenix.core.model.api.feeds.SingleItemResponse
import com.zenrorio.phoenix.core.model.ui.synthetic.RatingData as Rating2
import xc.toEntities

class ContentDetailsRepository(
    private val pageApi: ServiceProvider,
    private val ratingApi: ServiceProvider,
    private val converterFactory: ResponseConverter,
    private val session: ClientConfig
) {

    /**
     * If the body or its data is missing, the result is ChannelData("", ""), so callers get empty
     * strings rather than null.
     */
    suspend fun fetchSummary(id: String): ChannelData {
        val response = pageApi.getApi<ChannelApi>().getSummary(id)
        return response.body()?.data?.let { data ->
            ChannelData(
                data.attributes?.catchUpUrl.orEmpty(),
                data.attributes?.contentId.orEmpty()
            )
        } ?: ChannelData("", "")
    }

    suspend fun fetchDetails(id: String): DetailsResult {
        val response = ratingApi.getApi<VodApi>().getFilmMetadata(id, "ANDROID", session.clientId, "ratings,staff")
        // Unlike the pageApi calls, this body is decoded by parseResponseBody using
        // converterFactory.
        val parsed = response.parseResponseBody<SingleItemResponse>(converterFactory)
        
        // Each rating or staff reference is looked up in the included entries of its own type, and
        // mapNotNull drops any reference the finder returns as null.
        return DetailsResult(
            filmId = parsed.data?.id,
            linkId = parsed.data?.relationships?.show?.data?.id,
            trailerUrl = parsed.data?.attributes?.trailerUrl,
            recommendationsListName = parsed.data?.attributes?.recommendationsListName,
            ratings = parsed.data?.relationships?.ratings?.data?.mapNotNull { ratingRef ->
                findPosterInfo(ratingRef, parsed.included?.filter { it.type == "ratings" })
            },
            staff = parsed.data?.relationships?.staff?.data?.mapNotNull { staffRef ->
                findPersonInfo(staffRef, parsed.included?.filter { it.type == "staff" })
            }
        )
    }

    suspend fun fetchPerson(id: String): PersonEntity? {
        val response = pageApi.getApi<ChannelApi>().getPerson(id)
        return response.body()?.let { body ->
            val personId = body.data?.relationships?.person?.data?.id ?: ""
            // The included entry must match both the id and the type "persons". With no match,
            // name, role and posterUrl become empty strings, but postId, post and position still
            // come from data. The method returns null only when the body is null.
            val person = body.included?.find { it.id == personId && it.type == "persons" }

            PersonEntity(
                id = personId,
                name = person?.attributes?.name.orEmpty(),
                postId = body.data?.attributes?.postId.orEmpty(),
                post = body.data?.attributes?.post.orEmpty(),
                role = person?.attributes?.role.orEmpty(),
                posterUrl = person?.attributes?.posterUrl.orEmpty(),
                position = body.data?.attributes?.position ?: 0,
            )
        }
    }

    /**
     * Returns null when the body or its data is missing. Each time is parsed only if present, and
     * premierDate is filled from attributes.name.
     */
    suspend fun fetchDates(id: String): DatesResult? {
        val response = pageApi.getApi<ChannelApi>().getDates(id, session.clientId)
        return response.body()?.data?.let { data ->
            val attributes = data.attributes
            DatesResult(
                startTime = attributes?.startTime?.let { UiUtils.parseInstant(it) },
                endTime = attributes?.endTime?.let { UiUtils.parseInstant(it) },
                ageRating = attributes?.ageRating,
                premierDate = attributes?.name,
                programId = data.relationships?.show?.data?.id
            )
        }
    }

    /**
     * Each tag becomes a Rating2 with source as its name and current as its value. A missing body
     * or data gives null.
     */
    suspend fun fetchTags(id: String): List<Rating2>? {
        return pageApi.getApi<ChannelApi>().getTags(id).body()?.data?.let { list ->
            list.map { Rating2(name = it.attributes?.source, value = it.attributes?.current) }
        }
    }

    /**
     * When vertical is true, verticalPosterUrl is used instead of posterUrl. A missing duration
     * becomes 0. Countries and genres keep the order of the included list and may contain null
     * names.
     */
    suspend fun fetchItem(id: String, vertical: Boolean): FilmDescriptionModel? {
        val response = pageApi.getApi<ChannelApi>().getItem(id, session.clientId)
        return response.body()?.let { body ->
            val includes = body.included
            body.data?.attributes?.let { attr ->
                FilmDescriptionModel(
                    poster = (if (vertical) attr.verticalPosterUrl else attr.posterUrl).orEmpty(),
                    title = attr.name,
                    duration = attr.duration?.let { UiUtils.parseLong(it) } ?: 0,
                    year = attr.year,
                    ageRating = attr.ageRating,
                    description = attr.description.orEmpty(),
                    staffIds = body.data?.relationships?.staff?.data?.mapNotNull { it.id },
                    countries = includes?.asSequence()?.filter { it.type == "countries" }?.map { it.attributes?.name }?.toList(),
                    genres = includes?.asSequence()?.filter { it.type == "genres" }?.map { it.attributes?.name }?.toList(),
                    hasSmokingScenes = attr.isSmoking,
                )
            }
        }
    }

    /**
     * A missing body gives an empty itemList and a null pagination.
     */
    suspend fun fetchCredits(category: String, subcategory: String, filter: String): EntityListModel {
        val response = ratingApi.getApi<VodApi>().getVodRecommendations(category, subcategory, filter, "ANDROID", session.clientId, true, true)
        return EntityListModel(
            itemList = response.body()?.data.orEmpty().toEntities(),
            pagination = response.body()?.meta?.pagination,
        )
    }
}
