package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.userRecommendations

import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import mds.MdsInteractor
import td.UserRecommendationsInteractor

class UserRecommendationFeedViewModel(
    private val userRecommendationsInteractor: UserRecommendationsInteractor,
    mdsInteractor: MdsInteractor,
) : BaseOffsetFeedViewModel(mdsInteractor = mdsInteractor) {

    /**
     * The first page is requested as soon as the view model is constructed.
     */
    init {
        loadInitial()
    }

    /**
     * The request carries only the page window; nothing else narrows the recommendations.
     */
    override suspend fun loadPage(limit: String?, offset: String?) =
        userRecommendationsInteractor.getRecommendations(limit, offset)
}
