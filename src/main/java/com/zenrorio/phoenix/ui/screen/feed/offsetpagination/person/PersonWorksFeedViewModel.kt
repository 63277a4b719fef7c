/*
 * Pages the works of one person, fetching each page from PersonDetailsInteractor.getPersonWorks.
 * It passes the feed id, the limit and offset, and FeedData.personPostId as the person name, which
 * is sent as an empty string when null.
 */
package com.zenrorio.phoenix.ui.screen.feed.offsetpagination.person

import com.zenrorio.phoenix.core.model.ui.synthetic.FeedData
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import mds.MdsInteractor
import details.PersonDetailsInteractor

internal class PersonWorksFeedViewModel(
    private val feedData: FeedData,
    private val personDetailsInteractor: PersonDetailsInteractor,
    mdsInteractor: MdsInteractor
) : BaseOffsetFeedViewModel(mdsInteractor) {

    init {
        loadInitial()
    }

    override suspend fun loadPage(limit: String?, offset: String?) =
        personDetailsInteractor.getPersonWorks(
            feedId = feedData.feedId,
            personName = feedData.personPostId ?: "",
            limit = limit,
            offset = offset
        )

}
