package valvovia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenrorio.phoenix.viewmodel.blackout.BlackoutViewModel.BlackoutNotificationMessage
import com.zenrorio.phoenix.core.model.ui.epg.EpgItem
import com.zenrorio.util.architecture.UiText
import kotlinx.coroutines.flow.MutableSharedFlow

// The view models and states of the channel's programme guide (ChannelDetailsFragment).

enum class RequestStatus { Loading, Success, Error }

enum class EpgScrollState { Initial, Saved }

enum class StateLiveProgress { Live, Finished }

/** The guide's days ([items], one [EpgGroup] a day) and how their loading went. */
class EpgListState(
    var items: List<EpgGroup> = emptyList(),
    var status: RequestStatus = RequestStatus.Loading,
    var hasError: Boolean = false,
    var message: String? = null,
)

/** One day of the guide: [id] is its epoch day. */
class EpgGroup(@JvmField val id: Long, @JvmField val items: List<EpgItem>)

/** The channel as the guide shows it; its descriptions are those of the programme on air. */
class ChannelModel(val channel: TvChannel, val program: MdsProgram?, val isLive: Boolean) {
    val channelId get() = channel.id
    val channelName get() = channel.name
    val description get() = program?.name
    val fullDescription get() = program?.description
    val status get() = if (isLive) StateLiveProgress.Live else StateLiveProgress.Finished
}

class ChannelDetailsState(val channel: ChannelModel?, val epgListState: EpgListState?)

sealed class EventProgress {
    object Loading : EventProgress()
    data class Content(val channelProgress: StateLiveProgress) : EventProgress()
}

sealed class ExpanderState(val detailsExpanded: Boolean, val showDetails: Boolean, val showBuy: Boolean, val showIcon: Boolean) {
    /** The details can be opened; [isAdultContent] puts the adult guard in place of the guidance. */
    class Expander(detailsExpanded: Boolean, val isAdultContent: Boolean) : ExpanderState(detailsExpanded, true, false, true)
    object Disabled : ExpanderState(false, false, false, true)
}

data class PlayButtonsState(val canPlayProgram: Boolean, val canPlayChannel: Boolean, val showPlayButton: Boolean)

/** The subtitle tracks of what plays. */
class TracksDescriptor(private val subtitles: List<*> = emptyList<Any>()) {
    fun hasSubTitles() = subtitles.isNotEmpty()
}

/** Live and archive restrictions of the channel. */
data class ChannelRestrictions(val restricted: Boolean, val liveRestricted: Boolean, val archiveRestricted: Boolean)

class EpgListViewModel : ViewModel() {
    val restrictions = MutableLiveData<ChannelRestrictions?>()
}

/** Whether the player is being laid out, and whether it stands over the guide's player slot. */
class PlayerLayoutViewModel : ViewModel() {
    val isLoadingState = MutableLiveData<Boolean>()
    val isPlayerPositioned = MutableLiveData<Boolean>()
}

class PlaybackNotificationViewModel : ViewModel() {
    val endOfTimeshiftEvent = MutableSharedFlow<Boolean>()
    val restrictionMessage = MutableSharedFlow<BlackoutNotificationMessage>()
    val gradusUnstableMessage = MutableSharedFlow<UiText>()
}
