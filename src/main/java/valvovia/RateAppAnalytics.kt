package valvovia

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.protobuf.Value
import kotlin.coroutines.Continuation
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope

/**
 * What the rate-app dialog reports: its events go to the "ratingApp" statistics service, and the
 * answer the user gave (store or mail) is kept in the "rate_app" preferences.
 */
class RateAppAnalytics(
    @JvmField val context: Context,
    @JvmField val scope: CoroutineScope,
    private val feature: RatingAppFeature,
) {
    fun trackEvent(eventName: String, params: Map<String, Value>) = feature.sendEvent(eventName, params)

    fun saveAnswer(answer: String) {
        context.getSharedPreferences("rate_app", Context.MODE_PRIVATE).edit().putString("answer", answer).apply()
    }
}

/** Events of the rate-app dialog. */
enum class RatingEventSource(val eventName: String) {
    UiRatingButtonPressed("UiRatingButtonPressed"),
}

/** The answer report run on the analytics scope: id 0 the store was opened, 1 a mail was written. */
class RateAppReportBlock(
    private val analytics: RateAppAnalytics,
    private val continuation: Continuation<Unit>?,
    private val id: Int,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        analytics.saveAnswer(if (id == 0) "store" else "mail")
        return Unit
    }
}

/** Length of the rating vibration before Android Q. */
val vibrationDuration = 50.milliseconds

/** Builds the fragment's view again, e.g. for a new configuration. */
fun refresh(fragment: Fragment) {
    fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
    fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
}

/** A high rating: the store page to open. */
class RateIntentResult(@JvmField val intent: Intent)

/** A low rating: the mail to write to support. */
class RateEmailContent(@JvmField val subject: String, @JvmField val body: String)
