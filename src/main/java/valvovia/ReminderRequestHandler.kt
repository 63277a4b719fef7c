package valvovia

import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.model.ui.epg.EpgItem
import com.zenrorio.util.architecture.BaseViewModel
import common.Resource
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.launch
import reminders.RemindersInteractor

class ReminderRequestHandler(
    val item: EpgItem,
    val session: TvChannel,
    private val repository: TvProgramCardSource,
    private val filter: ReminderScheduler,
    val analytics: IptvEventTracker,
    private val notifier: RemindersInteractor,
) : BaseViewModel() {

    var screenShownTracked = false
    val uiState = MainThreadLiveData<Resource<EventDetailUiState>>()

    val dialogResult = MainThreadLiveData<Resource<Any>>()
    val buttonState = MainThreadLiveData<Resource<ButtonState>>()

    init {
        // The saved reminders are read first, so the button knows of one set earlier.
        viewModelScope.launch {
            notifier.fetchReminders()
            refresh()
        }
    }

    /**
     * Recomputes the reminder button state and publishes it.
     */
    fun refresh() {
        // This assumes an EpgItemImpl whose event is an MdsProgram. Any other type throws
        // ClassCastException.
        val item = item as EpgItemImpl
        val isArchived = item.isArchived
        val epgEvent = item.epgEvent

        // False only for a non-archived program that already has a reminder and does not start within 10 minutes
        val isActive = isArchived ||
            (filter.remindersState.value ?: emptyList()).none { filter.isSameProgram(it, epgEvent) } ||
            (epgEvent as MdsProgram).startTime - System.currentTimeMillis() in 0..600000L

        // Button type: "Remind" for a program starting later than in 10 minutes, else "Watch"
        val buttonType: ButtonType = if (System.currentTimeMillis() < (epgEvent as MdsProgram).startTime) {
            // The outer check makes the gap positive, so Watch here means a start within 1 to
            // 600000 ms.
            if (((epgEvent as MdsProgram).startTime - System.currentTimeMillis()) in 0..600000L) ButtonType.Watch
            else ButtonType.Remind
        } else ButtonType.Watch

        buttonState.setValue(Resource.success(ButtonState(isActive, buttonType)))
    }

    /**
     * Remind sets the reminder and hands its result to the card; watch hands the card the
     * programme to play (null for one that has not started: the channel plays live).
     */
    fun onActionClick() {
        when (buttonState.value?.data?.buttonType) {
            ButtonType.Remind -> viewModelScope.launch { dialogResult.setValue(installReminder()) }
            ButtonType.Watch -> dialogResult.setValue(
                Resource.success(EventDialogAction(session, item.takeUnless { ProgramUtils.isUpcoming((item as EpgItemImpl).epgEvent) }))
            )
            null -> Unit
        }
    }

    /**
     * Installs a reminder for this program unless it has already ended.
     */
    suspend fun installReminder(): Resource<Any> {
        val item = item as EpgItemImpl
        // A program that has ended returns a failure value instead of throwing. An end exactly at
        // the current time still passes.
        if ((item.epgEvent as MdsProgram).endTime < System.currentTimeMillis()) return Resource.error(TimeoutException())
        val epgEvent = item.epgEvent
        filter.addReminder(epgEvent, session)
        // The button state is recomputed so it reflects the reminder that was just added.
        refresh()
        return Resource.success(PromoAction.ReminderInstalled)
    }
}
