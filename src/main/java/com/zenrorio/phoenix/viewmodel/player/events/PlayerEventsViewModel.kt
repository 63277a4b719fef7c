package com.zenrorio.phoenix.viewmodel.player.events

import androidx.lifecycle.MutableLiveData
import com.zenrorio.util.architecture.BaseViewModel
import common.SingleLiveEvent
import valvovia.BottomBarState
import valvovia.PlayerData as ViewEvent
import valvovia.UiPlayerEvents as Command
import valvovia.VodStreamTimestampsOverlayComponent

class PlayerEventsViewModel : BaseViewModel() {
    /**
     * Commands use SingleLiveEvent so each is handled once, unlike events.
     */
    val events = MutableLiveData<ViewEvent>()
    val commands = SingleLiveEvent<Command>()

    // The film and episode players' screen posts these with each state (events): the length of
    // what plays (seconds), the stream's marks, the bottom bar, and once a content starts its
    // smoking scenes. The overlay sends the user's actions as commands.
    var durationSeconds: Long? = null
    val streamTimestampsState = MutableLiveData<VodStreamTimestampsOverlayComponent.State>()
    val bottomBarState = MutableLiveData<BottomBarState>()
    val notifyOfSmokingScenes = SingleLiveEvent<Boolean>()
}
