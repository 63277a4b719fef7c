/*
 * Drives the notices shown over the player: timed smoking and age warnings, short notices such as
 * locked controls or slow internet, and the parental PIN popup. Each warning runs in its own
 * coroutine that writes a StateFlow, and a job field guards against repeats. Submitted states pass
 * through a buffered shared flow and come out as a StateFlow that holds each one for two seconds
 * before going back to None.
 */
package com.zenrorio.phoenix.ui.screen.player.infopopup

import androidx.lifecycle.viewModelScope
import com.zenrorio.util.architecture.BaseViewModel
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ng.AgeInteractor
import ng.NotificationConfig
import ng.NotificationType
import ng.SmokingInteractor
import ng.StreamingEpgProvider
import valvovia.PinScreenFlow
import vc.VisibilityWatcher

class InfoPopupsViewModel(
    smokingInteractor: SmokingInteractor,
    ageInteractor: AgeInteractor,
) : BaseViewModel() {
    /** The overlay's settings choices (ActionHandler 0-2). */
    val uiEvents = androidx.lifecycle.MutableLiveData<Any>()

    /**
     * Equality compares values, so a StateFlow holding it skips an update whose visibility and
     * text are unchanged.
     */
    class NotificationParam(
        private val isVisible: Boolean = false,
        private val text: String? = null,
    ) {
        fun getText(): String? = text

        fun isVisible(): Boolean = isVisible

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NotificationParam) return false
            if (isVisible != other.isVisible) return false
            if (text != other.text) return false
            return true
        }

        override fun hashCode(): Int {
            var result = if (isVisible) 1 else 0
            result = 31 * result + (text?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "GenericNotificationParam(isVisible=$isVisible, text=$text)"
        }

    }

    /**
     * Disabled configs are dropped once at construction and never handled later.
     */
    private val notifications = listOf(
        smokingInteractor.getConfig(),
        ageInteractor.getConfig(),
    ).filter { it.isEnabled() }

    /**
     * A non-null job means that notice has already started. It blocks a repeat until
     * cancelNotifications clears it, even after the job has finished.
     */
    private var smokeJob: Job? = null
    private var ageJob: Job? = null
    private var ageVisibilityJob: Job? = null
    private var smokeVisibilityJob: Job? = null

    private val ageVisibility = MutableStateFlow(false)
    private val smokeNotification = MutableStateFlow(NotificationParam())
    private val ageNotification = MutableStateFlow(NotificationParam())
    private val smokeVisibility = MutableStateFlow(false)

    /**
     * Replay of 1 and an unbounded extra buffer let tryEmit in submitState succeed without
     * suspending.
     */
    private val stateChannel = MutableSharedFlow<StreamingEpgProvider>(
        replay = 1,
        extraBufferCapacity = Int.MAX_VALUE,
    )
    /**
     * States are handled one at a time. If Locked arrives at 0 s and SlowInternet at 1 s, Locked
     * shows from 0 to 2 s, then None, then SlowInternet from 2 to 4 s. Eager sharing starts this
     * at construction.
     */
    private val interactionFlow = flow {
        stateChannel.collect {
            emit(it)
            delay(notificationDelay)
            emit(StreamingEpgProvider.None)
        }
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, StreamingEpgProvider.None)

    /**
     * With a 5 s delay and a 10 s duration, the text shows from 5 s to 15 s. The completion
     * handler also runs on cancel, so a cancelled notice is hidden at once.
     */
    private fun MutableStateFlow<NotificationParam>.startNotification(notificationConfig: NotificationConfig): Job {
        return viewModelScope.launch {
            delay(notificationConfig.getDelayBeforeShow().toDuration(DurationUnit.SECONDS))

            value = NotificationParam(true, notificationConfig.getText())
            delay(notificationConfig.getVisibleDuration().toDuration(DurationUnit.SECONDS))
        }
            .apply {
                invokeOnCompletion {
                    this@startNotification.value = NotificationParam(false)
                }
            }
    }

    private fun showAgeNotification(notificationConfig: NotificationConfig) {
        // Without this guard, each scene change would start a second, overlapping timer.
        if (ageJob != null) return
        ageJob = ageNotification.startNotification(notificationConfig)
    }

    private fun showSmokeNotification(notificationConfig: NotificationConfig) {
        if (smokeJob != null) return
        smokeJob = smokeNotification.startNotification(notificationConfig)
    }

    fun cancelNotifications() {
        smokeJob?.cancel()
        smokeJob = null
        ageJob?.cancel()
        ageJob = null
    }

    fun getAgeNotification(): StateFlow<NotificationParam> = ageNotification

    fun getSmokeNotification(): StateFlow<NotificationParam> = smokeNotification

    /**
     * The age notice starts whatever the flag is; the smoking notice starts only when smoking
     * scenes are present.
     */
    fun onSmokingScenesChanged(hasSmokingScenes: Boolean) {
        notifications.forEach { notificationConfig ->
            when (notificationConfig.getType()) {
                NotificationType.SMOKE -> if (hasSmokingScenes) showSmokeNotification(notificationConfig)
                NotificationType.AGE -> showAgeNotification(notificationConfig)
                else -> Unit
            }
        }
    }

    fun submitState(state: StreamingEpgProvider) {
        // None is the reset value of the interaction flow, so submitting it is ignored.
        if (state == StreamingEpgProvider.None) return
        stateChannel.tryEmit(state)
    }

    fun getInteractionFlow(): StateFlow<StreamingEpgProvider> = interactionFlow

    fun getSmokeVisibility(): StateFlow<Boolean> = smokeVisibility

    fun getAgeVisibility(): StateFlow<Boolean> = ageVisibility

    /**
     * The previous watcher is cancelled first, so only one job at a time is kept for each
     * visibility flow.
     */
    fun startSmokeVisibilityWatch() {
        smokeVisibilityJob?.cancel()
        smokeVisibilityJob = VisibilityWatcher.watch(this, smokeVisibility)
    }

    fun startAgeVisibilityWatch() {
        ageVisibilityJob?.cancel()
        ageVisibilityJob = VisibilityWatcher.watch(this, ageVisibility)
    }

    /** The notice that the controls are locked, shown for a moment after a locked tap. */
    val lockedNotification: Flow<Boolean> get() = interactionFlow.map { it == StreamingEpgProvider.Locked }

    /**
     * True only while SlowInternet is held, about two seconds.
     */
    val slowInternetNotificationState: Flow<Boolean> get() = interactionFlow.map { it == StreamingEpgProvider.SlowInternet }

    val adUrlClickError: Flow<Boolean> get() = interactionFlow.map { it == StreamingEpgProvider.AdUrlClickError }

    fun showLockedNotification() = submitState(StreamingEpgProvider.Locked)

    /**
     * Starts as None, and handlePinPopup overwrites it with each new value.
     */
    private val parentPinPopup = MutableStateFlow(PinScreenFlow.None)

    /** The parental PIN's notice over the player (a PIN just reset or set); None: none. */
    val parentPinPopupState: StateFlow<PinScreenFlow> get() = parentPinPopup

    fun handlePinPopup(type: PinScreenFlow) {
        parentPinPopup.value = type
    }

    companion object {
        private val TAG = InfoPopupsViewModel::class.simpleName!!
        /**
         * How long each submitted state stays in the interaction flow before it goes back to None.
         */
        private val notificationDelay = 2.toDuration(DurationUnit.SECONDS)
    }
}
