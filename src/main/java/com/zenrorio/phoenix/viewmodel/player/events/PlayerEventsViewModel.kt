package com.zenrorio.phoenix.viewmodel.player.events

import androidx.lifecycle.b0_2
import com.zenrorio.util.architecture.BaseViewModel
import common.SingleLiveEvent

class PlayerEventsViewModel : BaseViewModel() {
    /**
     * Commands use SingleLiveEvent so each is handled once, unlike events.
     */
    val events = b0_2<ViewEvent>()
    val commands = SingleLiveEvent<Command>()
}
