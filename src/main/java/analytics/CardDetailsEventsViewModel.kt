/*
 * Logs each card details event through Timber at debug level as a fixed tag, an event label and
 * its arguments; the events are neither stored nor sent anywhere else.
 */
package analytics

import androidx.lifecycle.ViewModel
import timber.log.Timber
import tracking.AnalyticsEvent
import tracking.DialogScreen

/** The card details screen's events, logged (the first commit's statistics sender for them stands nowhere). */
class CardDetailsEventsViewModel : ViewModel() {
    /**
     * Wraps the vararg array in a list so the arguments print as their values rather than as an
     * array reference. For example, track("deleted", "c1", true) logs "card details: deleted [c1,
     * true]".
     */
    private fun track(event: String, vararg values: Any?) = Timber.d("card details: %s %s", event, values.toList())
    fun trackLicenseClosed(screen: DialogScreen) = track("license closed", screen)
    fun trackScreenResumed(cardId: String) = track("resumed", cardId)
    fun trackBackPressed(source: AnalyticsEvent.BackPress.Source) = track("back", source)
    fun trackAutoPaymentDisabled(cardId: String) = track("auto-payment off", cardId)
    fun trackAutoPaymentEnabled(cardId: String) = track("auto-payment on", cardId)
    fun trackCardDeleteConfirmed(cardId: String, isAutoPaymentEnabled: Boolean) = track("delete confirmed", cardId, isAutoPaymentEnabled)
    fun trackExpired(cardId: String) = track("expired", cardId)
    fun trackUnlinked(cardId: String) = track("unlinked", cardId)
    fun trackDeleted(cardId: String, isAutoPaymentEnabled: Boolean) = track("deleted", cardId, isAutoPaymentEnabled)
    fun trackExpiredError(code: String, text: String) = track("expired error", code, text)
    fun trackUnlinkedError(code: String, text: String) = track("unlinked error", code, text)
    fun trackDeletedError(code: String, text: String) = track("deleted error", code, text)
}
