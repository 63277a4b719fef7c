/*
 * Pages the user's recommendation vitrine through the shared offset-paging base and starts the
 * first load at construction.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.userRecommendations

import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import mds.MdsInteractor
import valvovia.VitrineRepository
import xc.toCardPage

class UserRecommendationFeedViewModel(
    private val vitrineRepository: VitrineRepository,
    mdsInteractor: MdsInteractor,
) : BaseOffsetFeedViewModel(mdsInteractor = mdsInteractor) {

    init {
        loadInitial()
    }

    /**
     * The vitrine response goes through toCardPage before the base receives it.
     */
    override suspend fun loadPage(limit: String?, offset: String?) =
        vitrineRepository.fetchVitrine(limit, offset).toCardPage()
}
