package com.zenrorio.phoenix.viewmodel.serials

import com.zenrorio.util.architecture.BaseViewModel

class SeriesNavigationViewModel : BaseViewModel() {
    /**
     * Navigation starts enabled; any holder of this view model may change it.
     */
    var navigationEnabled = true
}
