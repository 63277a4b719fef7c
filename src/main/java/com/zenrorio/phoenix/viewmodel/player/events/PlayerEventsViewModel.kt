package com.zenrorio.phoenix.viewmodel.player.events

import androidx.lifecycle.MutableLiveData
import com.zenrorio.util.architecture.BaseViewModel
import common.SingleLiveEvent

class PlayerEventsViewModel : BaseViewModel() {
    /**
     * Commands use SingleLiveEvent so each is handled once, unlike events.
     */
    val events = MutableLiveData<ViewEvent>()
    val commands = SingleLiveEvent<Command>()
}
