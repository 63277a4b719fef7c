/*
 * Makes one request for up to 100 genre groups and turns each group that has an id into a genre
 * entity that keeps its place in the answer.
 */
package genre

import com.zenrorio.phoenix.core.model.ui.model.entity_items.Entity
import valvovia.ServiceProvider
import valvovia.VodApi
import xc.apiError

/** The genre groups (the tabs of the genre screen), in the server's order. */
class GenreListInteractor(private val vodApi: ServiceProvider) {

    suspend fun load(): List<Entity.Genre> {
        val response = (vodApi.get() as VodApi).getGenreGroups(LIMIT, "0", PLATFORM)
        // A failed response, or a successful one without data, throws the response's API error
        // instead of returning an empty list.
        val data = response.body()?.data?.takeIf { response.isSuccessful } ?: throw response.apiError()
        // The index counts dropped items too: if the groups at places 0 and 2 have ids and the one
        // at 1 does not, the genres get positions 0 and 2.
        return data.mapIndexedNotNull { index, item ->
            item.id?.let { Entity.Genre(it, item.attributes?.name, index) }
        }
    }

    private companion object {
        const val LIMIT = "100"
        const val PLATFORM = "ANDROID"
    }
}
