package valvovia

import java.util.concurrent.TimeoutException

class ReminderRequestHandler(
    private val state: EpgItem,
    private val scheduler: ContentItem,
    private val repository: ReminderRepository,
    private val filter: ReminderScheduler,
    private val sink: IptvEventTracker,
    private val notifier: ReminderNotifier,
) : BaseViewModel() {

    private var installed = false
    private val timeout = Channel2(1)

    private val statusFlow  = MainThreadLiveData<StateResult<ButtonState>>()
    private val resultFlow = MainThreadLiveData<StateResult<ButtonState>>()

    /**
     * Recomputes the reminder button state and publishes it.
     */
    fun updateReminderStatus() {
        // This assumes an EpgItemImpl whose event is an MdsProgram. Any other type throws
        // ClassCastException.
        val item = state as EpgItemImpl
        val isArchived = item.isArchived
        val epgEvent = item.epgEvent

        // False only for a non-archived program that already has a reminder and does not start within 10 minutes
        val isActive = isArchived ||
            (filter.remindersState.value ?: emptyList()).none { filter.matches(it, epgEvent) } ||
            (epgEvent as MdsProgram).startTime - System.currentTimeMillis() in 0..600000L

        // Button type: "Remind" for a program starting later than in 10 minutes, else "Watch"
        val buttonType: ButtonType = if (System.currentTimeMillis() < (epgEvent as MdsProgram).startTime) {
            // The outer check makes the gap positive, so Watch here means a start within 1 to
            // 600000 ms.
            if (((epgEvent as MdsProgram).startTime - System.currentTimeMillis()) in 0..600000L) ButtonType.Watch
            else ButtonType.Remind
        } else ButtonType.Watch

        resultFlow.setValue(State.success(ButtonState(isActive, buttonType)))
    }

    /**
     * Installs a reminder for this program unless it has already ended.
     */
    suspend fun installReminder(): Any? {
        val item = state as EpgItemImpl
        // A program that has ended returns a failure value instead of throwing. An end exactly at
        // the current time still passes.
        if ((item.epgEvent as MdsProgram).endTime < System.currentTimeMillis()) return State.failure(TimeoutException())
        val epgEvent = item.epgEvent
        filter.addReminder(epgEvent, scheduler)
        // The button state is recomputed so it reflects the reminder that was just added.
        updateReminderStatus()
        return State.success(PromoAction.ReminderInstalled)
    }
}
