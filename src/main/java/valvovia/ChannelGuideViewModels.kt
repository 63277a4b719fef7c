package valvovia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.viewmodel.blackout.BlackoutViewModel.BlackoutNotificationMessage
import com.zenrorio.phoenix.core.model.ui.epg.EpgItem
import com.zenrorio.util.architecture.UiText
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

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
class ChannelModel(val channel: Channel3, val program: MdsProgram?, val isLive: Boolean) {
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

/**
 * The guide of the channel that plays: its programmes from yesterday to tomorrow, one page a day,
 * from [repository]; an aired programme is archived, the one on air is live with its progress.
 */
class ChannelGuideViewModel(private val repository: Repository) : ViewModel() {
    var isLandscapeMode = false
    var isTabletMode = false
    val epgList = EpgListState()
    val epgListState = MutableLiveData<EpgListState>()
    val epgState = MutableStateFlow(ChannelDetailsState(null, null))
    val progressState = MutableLiveData<EventProgress>()
    val expandState = MutableLiveData<ExpanderState>()
    val vodController = MutableLiveData<Unit>()
    val isSuitableTracksExist = MutableLiveData<Boolean>()
    val updatingStr = MutableSharedFlow<String>()
    val currentChannelState = MutableLiveData<ChannelModel>()
    val playButtonsState = MutableLiveData<PlayButtonsState>()
    val isControlsVisible = MutableLiveData<Boolean>()
    val playerVolume = MutableStateFlow(1f)
    val progressVisible = MutableLiveData<Boolean>()
    var adultChannelId: String? = null
    var selectedTab = -1
    var scrollPosition = -1
    var scrollState = EpgScrollState.Initial
    private var requestedChannelId: String? = null
    private var current: ChannelModel? = null
    private var job: Job? = null

    /** What the player plays; a new channel loads its guide. */
    fun onChannel(channel: Channel3, program: MdsProgram?, isLive: Boolean) {
        val model = ChannelModel(channel, program, isLive)
        current = model
        currentChannelState.value = model
        progressState.value = EventProgress.Content(model.status)
        if (channel.id != requestedChannelId) load(model)
    }

    fun restart() {
        current?.let(::load)
    }

    /** Loads the guide, then marks the aired and on-air programmes again every minute. */
    private fun load(model: ChannelModel) {
        requestedChannelId = model.channelId
        job?.cancel()
        job = viewModelScope.launch {
            val zone = ZoneId.systemDefault()
            val today = LocalDate.now(zone)
            val programs = try {
                repository.fetchBetween(model.channelId, today.minusDays(1).atStartOfDay(zone).toInstant(), today.plusDays(2).atStartOfDay(zone).toInstant())
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                requestedChannelId = null
                epgList.status = RequestStatus.Error
                epgList.hasError = true
                epgList.message = e.message
                epgListState.value = epgList
                return@launch
            }
            if ((model.channel.ageLimit ?: 0) >= 18) adultChannelId = model.channelId
            val time = DateTimeFormatter.ofPattern("HH:mm").withZone(zone)
            while (true) {
                val now = System.currentTimeMillis()
                val days = programs.groupBy { Instant.ofEpochMilli(it.startTime).atZone(zone).toLocalDate() }.map { (day, list) ->
                    EpgGroup(day.toEpochDay(), list.map {
                        val onAir = it.startTime <= now && now < it.endTime
                        EpgItemImpl(time.format(Instant.ofEpochMilli(it.startTime)), it, it.endTime <= now, onAir,
                            if (onAir) (now - it.startTime).toFloat() / (it.endTime - it.startTime) else null)
                    })
                }
                epgState.value = ChannelDetailsState(model, EpgListState(days))
                delay(60_000)
            }
        }
    }

    fun loadChannelSuccess(channelId: String) {
        requestedChannelId = channelId
    }

    fun loadSchedulesSuccess(days: List<EpgGroup>) {
        epgList.items = days
        epgList.status = RequestStatus.Success
        epgList.hasError = false
        epgList.message = null
        epgListState.value = epgList
    }

    /** The duration of the programme on air, in seconds. */
    fun getLiveDuration(): Long = current?.program?.let { (it.endTime - it.startTime) / 1000 } ?: 0

    fun onSeekChange(seconds: Int) {
        progressState.value = EventProgress.Content(if (seconds >= getLiveDuration()) StateLiveProgress.Finished else StateLiveProgress.Live)
    }

    fun setExpandEnabled(enabled: Boolean) {
        expandState.value = if (enabled) {
            ExpanderState.Expander(false, (current?.channel?.ageLimit ?: 0) >= 18)
        } else ExpanderState.Disabled
    }

    /** The player now plays what the guide chose: the guide scrolls to it again. */
    fun onPlayerOpened() {
        scrollState = EpgScrollState.Initial
    }
}
