package valvovia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import common.SingleLiveEvent

/**
 * The film and episode players' link between the player screen and its overlay (the activity's
 * view model, which the overlay shares): the screen posts the player's state ([playerState], with
 * [durationSeconds] of what plays, the stream's marks in [streamTimestampsState], the bottom bar's
 * [bottomBarState], and once a content starts [notifyOfSmokingScenes]); the overlay sends the user's
 * actions ([events]: pause, play, seek, tracks, next episode ...), which the screen applies to the
 * player.
 */
class PlayerStateFlow : ViewModel() {
    val playerState = MutableLiveData<PlayerData>()
    var durationSeconds: Long? = null
    val streamTimestampsState = MutableLiveData<VodStreamTimestampsOverlayComponent.State>()
    val bottomBarState = MutableLiveData<BottomBarState>()
    val notifyOfSmokingScenes = SingleLiveEvent<Boolean>()
    val events = SingleLiveEvent<UiPlayerEvents>()
}
