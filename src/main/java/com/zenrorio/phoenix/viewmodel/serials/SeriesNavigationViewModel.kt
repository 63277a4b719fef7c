package com.zenrorio.phoenix.viewmodel.serials

import com.zenrorio.phoenix.core.model.ui.series.Series
import com.zenrorio.phoenix.ui.screen.series.detail.season.EpisodeItem
import com.zenrorio.util.architecture.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import valvovia.EpisodeEvent

class SeriesNavigationViewModel : BaseViewModel() {
    /**
     * Navigation starts enabled; any holder of this view model may change it.
     */
    var navigationEnabled = true

    /** An episode chosen on a season page or the episodes feed: the details screen decides how it plays. */
    val openPlayer = common.SingleLiveEvent<EpisodeItem>()

    /** Whether the season pages took the last episode event; a page's view going away clears it. */
    var handled = false

    /** The series as loaded, with its seasons; the season pages take their episodes from it. */
    val metadataDetail = MutableStateFlow<Series?>(null)

    /** The episode the selected season page scrolls to (the one to continue). */
    val episodeEvents = Channel<EpisodeEvent>(Channel.CONFLATED)

    fun setEpisodeClickEvent(item: EpisodeItem) {
        openPlayer.value = item
    }
}
