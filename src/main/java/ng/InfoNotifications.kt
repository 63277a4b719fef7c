package ng

import android.content.Context
import com.zenrorio.tricoloronline.mobile.R

/** The kinds of notices the player shows over a content. */
enum class NotificationType { SMOKE, AGE }

/**
 * A notice over the player: its kind and text, whether it is shown at all, how long after the
 * start it shows and for how long (seconds).
 */
class NotificationConfig(
    private val type: NotificationType,
    private val text: String,
    private val enabled: Boolean,
    private val delayBeforeShow: Long,
    private val visibleDuration: Long,
) {
    fun getType() = type
    fun getText() = text
    fun isEnabled() = enabled
    fun getDelayBeforeShow() = delayBeforeShow
    fun getVisibleDuration() = visibleDuration
}

/** The notice over content with smoking scenes (the law's warning), at once for 10 seconds. */
class SmokingInteractor(private val context: Context) {
    fun getConfig() = NotificationConfig(NotificationType.SMOKE, context.getString(R.string.player_smoking_notification), true, 0L, 10L)
}

/** The notice of the content's age limit, at once for 5 seconds. */
class AgeInteractor(private val context: Context) {
    fun getConfig() = NotificationConfig(NotificationType.AGE, context.getString(R.string.player_age_notification), true, 0L, 5L)
}

/** The short notices of the player's interactions, each shown for a moment ([None]: none shown). */
enum class StreamingEpgProvider { None, Locked, SlowInternet, AdUrlClickError }
