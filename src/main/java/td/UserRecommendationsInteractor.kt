package td

import feedmodel.SimilarFilmsResult
import valvovia.ServiceProvider
import valvovia.VodApi
import xc.toCardPage

/** The films and series recommended to the user (VodApi user recommendations), page by page. */
class UserRecommendationsInteractor(private val vodApi: ServiceProvider) {

    suspend fun getRecommendations(limit: String?, offset: String?): SimilarFilmsResult =
        (vodApi.get() as VodApi).getUserRecommendations(limit, offset, PLATFORM, true).toCardPage()

    private companion object {
        const val PLATFORM = "ANDROID"
    }
}
