/*
 * Drives the player's similar-content list on top of the offset-paginated feed base, fetching each
 * page for the current video's metadataId.
 */
package com.zenrorio.phoenix.ui.screen.player.vod

import bd.VodFeedInteractor
import com.zenrorio.phoenix.core.model.ui.player.vod.PlayerVideoConfig
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.base.BaseOffsetFeedViewModel
import mds.MdsInteractor

class PlayerSimilarContentFeedViewModel(
    playerVideoConfig: PlayerVideoConfig,
    private val vodFeedInteractor: VodFeedInteractor,
    mdsInteractor: MdsInteractor
) : BaseOffsetFeedViewModel(mdsInteractor) {

    val isEnabled = !playerVideoConfig.isSimilarContentDisabled
    private val contentId = playerVideoConfig.metadataId

    override suspend fun loadPage(limit: String?, offset: String?) =
        vodFeedInteractor.getSimilarContent(contentId, limit, offset)

    /**
     * Starts the initial load only when similar content is not disabled in the config and busy is
     * false, so calls made during a load are ignored.
     */
    fun loadIfEnabled() {
        if (!isEnabled || busy) {
            return
        }
        loadInitial()
    }
}
