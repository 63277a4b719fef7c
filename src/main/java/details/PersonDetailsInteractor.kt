package details

import feedmodel.SimilarFilmsResult
import valvovia.AdApi
import valvovia.ClientConfig
import valvovia.ServiceProvider
import com.zenrorio.phoenix.ui.screen.person.PersonDetailsUiState
import xc.apiError
import xc.toCardPage

/** A person's works (films and series) from AdApi, for the person page and its full feed. */
class PersonDetailsInteractor(
    private val itemsApi: ServiceProvider,
    private val clientConfig: ClientConfig,
) {
    private val api get() = itemsApi.get() as AdApi

    /**
     * One page of the works of person [feedId] in the role [personName] (actor, director; empty
     * for every role), series included.
     */
    suspend fun getPersonWorks(feedId: String, personName: String, limit: String?, offset: String?): SimilarFilmsResult =
        api.getVodItemsByPerson(feedId, personName, limit, offset, clientConfig.clientId, PLATFORM, true, true).toCardPage()

    /** The person [personId]: the header of the person page. */
    suspend fun getPerson(personId: String): PersonDetailsUiState.Person {
        val response = api.getPerson(personId)
        val data = response.body()?.data?.takeIf { response.isSuccessful } ?: throw response.apiError()
        val attributes = data.attributes
        return PersonDetailsUiState.Person(
            data.id ?: personId, attributes?.fullName ?: attributes?.name.orEmpty(), attributes?.birthDate,
            attributes?.description, attributes?.posterUrl, attributes?.personPosts.orEmpty(),
        )
    }

    private companion object {
        const val PLATFORM = "ANDROID"
    }
}
