package valvovia

import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.model.ui.epg.EpgItem
import com.zenrorio.phoenix.viewmodel.ChannelDetailsViewModel.ProgressBarState
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

// What the guide's view model ChannelGuideViewModel (ChannelDetailsFragment's) needs: its day groups, the
// selection it posts, and the bodies of its R8 lambdas.

/** A day of the guide: [date] is its local midnight (epoch ms), [events] its programmes' items. */
class DayGroup(@JvmField val date: Long, @JvmField val events: ArrayList<EpgItem>) {
    @JvmField var label: String? = null
}

/** Orders the day groups by day ([kind]: which of R8's merged comparators; 20 is this one). */
class DayGroupComparator(kind: Int) : Comparator<DayGroup> {
    override fun compare(a: DayGroup, b: DayGroup) = a.date.compareTo(b.date)
}

/** A programme item whose programme has ended by [now] ([kind]: R8's merged predicate, 3 here). */
class ExpiredPredicate(private val now: Long, kind: Int) {
    fun invoke(item: Any?): Boolean = ((item as EpgItem).epgEvent as MdsProgram).endTime <= now
}

class IndexPair(@JvmField val dayIndex: Int, @JvmField val eventIndex: Int)

/** A day and a programme of it in the guide; -1: none ([defaults]: R8's default-argument mask). */
class SelectionIndex(@JvmField val dayIndex: Int, @JvmField val eventIndex: Int, defaults: Int)

/** What the guide is told to show: the [selection], or new [groups] without scrolling to it. */
class SelectionAction(@JvmField var selection: SelectionIndex?, defaults: Int) {
    @JvmField var groups: List<*>? = null
    @JvmField var scrollToSelection = true
    @JvmField var selectedEvent: Any? = null
}

/** The reminder button of the programme on air. */
class ReminderState {
    @JvmField var active = false
    @JvmField var visible = false
}

/** The channel and programme the guide's header shows (ChannelDetailsViewModel's ChannelInfo). */
data class EpgUiState(
    val channelName: String? = null,
    val logoUrl: String? = null,
    val description: String? = null,
    val programName: String? = null,
    val isPortrait: Boolean = false,
    val startSeconds: Long? = null,
    val endSeconds: Long? = null,
    val durationSeconds: Long? = null,
) {
    companion object {
        /** [state] with the channel's name and logo; the other fields (R8's [defaults]) stay. */
        @JvmStatic
        fun copy(state: EpgUiState, channelName: String?, logoUrl: String?, description: String?, programName: String?,
                 isPortrait: Boolean, startSeconds: Long?, endSeconds: Long?, durationSeconds: Long?, defaults: Int) =
            state.copy(channelName = channelName, logoUrl = logoUrl)
    }
}

object TimeUtils {
    /** A programme time to whole seconds, so one programme from two sources matches. */
    @JvmStatic
    fun normalize(time: Long): Long = time / 1000 * 1000

    /** An amount with its currency sign, in whole units ("100 ₽"). */
    @JvmStatic
    fun formatAmount(amount: Float, currency: String): String = "%.0f %s".format(amount, currency)

    /** An offer's price ("199 ₽"), or null without an offer. */
    @JvmStatic
    fun formatOptions(resources: android.content.res.Resources, offer: Offer?, short: Boolean): String? =
        offer?.let { formatAmount(it.price.toFloat(), "₽") }
}

object EpgGuideFlows {
    /** Whether what plays is live, each time that changes. */
    @JvmStatic
    fun liveFlow(state: StateFlow<TvPlayerState?>): Flow<Boolean> = state.map { it?.isLive == true }.distinctUntilChanged()

    /** While live, seeking, the thumb and progress are off; otherwise the asked [progress] stands. */
    @JvmStatic
    fun combineProgress(progress: Flow<ProgressBarState>, live: Flow<Boolean>): Flow<ProgressBarState> =
        combine(progress, live) { state, isLive -> if (isLive) ProgressBarState(false, false, false) else state }

    /**
     * refreshProgress's coroutine: the aired programmes of a channel without catch-up go, empty days
     * go, the items are marked again with [params]; the groups are posted without scrolling.
     */
    @JvmStatic
    fun refreshGroups(vm: ChannelGuideViewModel, params: PlayingParams, state: TvPlayerState): suspend CoroutineScope.() -> Unit = {
        val result = runCatching {
            @Suppress("UNCHECKED_CAST") val groups = vm.days as List<DayGroup>
            ChannelGuideViewModel.removeExpiredEvents(groups, state.channel)
            groups.filter { it.events.isNotEmpty() }.onEach { group -> group.events.forEach { mark(it, params) } }
        }.onFailure { if (it is CancellationException) throw it }
        result.getOrNull()?.let { groups ->
            vm.focusTarget.groups = groups
            vm.focusTarget.scrollToSelection = false
            vm.focusTarget.selectedEvent = null
            vm.actions.setValue(vm.focusTarget)
        }
    }

    /** Marks [item]: aired archived, on air live, the playing one with its progress ([params]). */
    @JvmStatic
    fun mark(item: EpgItem, params: PlayingParams) {
        val program = item.epgEvent as MdsProgram
        val now = System.currentTimeMillis()
        item.isArchived = program.endTime <= now
        item.isLive = program.startTime <= now && now < program.endTime
        item.progressPercent = if (params.playingEvent == program) params.playingProgress.takeIf { it >= 0 } else null
    }

    /** The guide's load: the channel's programmes from yesterday to tomorrow, marked again every minute. */
    @JvmStatic
    fun loadGuide(vm: ChannelGuideViewModel, model: ChannelModel): Job = vm.viewModelScope.launch {
        val zone = ZoneId.systemDefault()
        val today = LocalDate.now(zone)
        val programs = try {
            vm.eventRepository.loadSchedule(model.channelId, today.minusDays(1).atStartOfDay(zone).toInstant().toEpochMilli(),
                today.plusDays(2).atStartOfDay(zone).toInstant().toEpochMilli())
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            vm.requestedChannelId = null
            vm.epgList.status = RequestStatus.Error
            vm.epgList.hasError = true
            vm.epgList.message = e.message
            vm.epgListState.value = vm.epgList
            return@launch
        }
        if ((model.channel.ageLimit ?: 0) >= 18) vm.adultChannelId = model.channelId
        val time = DateTimeFormatter.ofPattern("HH:mm").withZone(zone)
        val channel = model.channel
        while (true) {
            val now = System.currentTimeMillis()
            // An aired programme is listed (archived) only while its channel's catch-up plays it, as the first commit drops the others.
            val days = programs.filter { it.endTime > now || CatchUpRepository.plays(channel, it, now) }.groupBy { Instant.ofEpochMilli(it.startTime).atZone(zone).toLocalDate() }.map { (day, list) ->
                EpgGroup(day.toEpochDay(), list.map {
                    val onAir = it.startTime <= now && now < it.endTime
                    EpgItemImpl(time.format(Instant.ofEpochMilli(it.startTime)), it, it.endTime <= now, onAir,
                        if (onAir) (now - it.startTime).toFloat() / (it.endTime - it.startTime) else null)
                })
            }
            vm.epgState.value = ChannelDetailsState(model, EpgListState(days))
            delay(60_000)
        }
    }
}
