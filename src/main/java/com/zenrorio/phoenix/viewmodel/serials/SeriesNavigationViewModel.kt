package com.zenrorio.phoenix.viewmodel.serials

import com.zenrorio.util.architecture.BaseViewModel

class SeriesNavigationViewModel : BaseViewModel() {
    /**
     * Navigation starts enabled; any holder of this view model may change it.
     */
    var navigationEnabled = true

    /** An episode chosen on a season page or the episodes feed: the details screen decides how it plays. */
    val openPlayer = common.SingleLiveEvent<com.zenrorio.phoenix.ui.screen.series.detail.season.EpisodeItem>()
}
