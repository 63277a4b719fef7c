package valvovia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.global.exceptions.parentpin.LocalParentPinIncorrectException
import com.zenrorio.phoenix.ui.global.exceptions.parentpin.ServerParentPinNotSetException
import com.zenrorio.phoenix.ui.screen.player.parentPin.confirm.DialogResult
import com.zenrorio.tricoloronline.mobile.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.CancellationException

/**
 * Checks [pin] for [playerType] and ends [ParentalConfirmDialog] with its result: a wrong PIN (also
 * the server's codes 1101 and 1102) is Incorrect; any other failure is reported as a PincodeError
 * and ends it with Error.
 */
fun PincodeErrorReporter.checkPin(pin: String, playerType: PlayerType) {
    viewModelScope.launch {
        pincodeMessage.value = try {
            repository.verifyPin(pin, playerType)
            DialogResult.Success
        } catch (e: CancellationException) {
            throw e
        } catch (e: LocalParentPinIncorrectException) {
            DialogResult.Incorrect
        } catch (e: ServerParentPinNotSetException) {
            reportFailure(e)
            DialogResult.NotSet(e.message)
        } catch (e: Throwable) {
            if (e is ApiBodyException && (e.code == 1101 || e.code == 1102)) DialogResult.Incorrect else reportFailure(e)
        }
    }
}

private fun PincodeErrorReporter.reportFailure(e: Throwable): DialogResult {
    val message = e.message?.let(::TextErrorMessage) ?: ResourceErrorMessage(R.string.unexpected_error)
    reportPincodeError(message, (e as? ServerParentPinNotSetException)?.details ?: (e as? ApiBodyException)?.code?.toString())
    return DialogResult.Error(resolve(message, context))
}

/** The entry was cancelled (the dialog is already closing). */
fun PincodeErrorReporter.cancel() {
    pincodeMessage.value = DialogResult.Cancelled
}

/**
 * Hands the dialog's result to its opener: the activity's instance holds the last [result], and the
 * player screen that opened it takes its answer from the EventBus (a cancelled entry sends none).
 */
class ResultDeliverer : ViewModel() {
    val result = MutableLiveData<DialogResult>()

    fun deliver(value: DialogResult) {
        result.value = value
        when (value) {
            DialogResult.Success -> PinConfirmedEvent
            DialogResult.Incorrect -> PinIncorrectEvent
            is DialogResult.NotSet -> PinNotSetEvent(value.message)
            is DialogResult.Error -> PinErrorEvent(Exception(value.message))
            DialogResult.Cancelled -> null
        }?.let(EventBus.getDefault()::post)
    }
}

/** The statistics base of the parental PIN events. */
open class Event

enum class ParentPinEventType { PincodeEntered, PincodeError, PincodeFailed, SetPincodeInput, PinOff, PinReset, SuccessRepeatPincodeInput, FailedRepeatPincodeInput }

/** Where the PIN statistics were asked for: the place of a PIN source event. */
object ParentPinTracking {
    data class Event(val place: Place) : valvovia.Event() {
        enum class Place
    }
}

/** Sends the parental PIN statistics events (the PIN statistics manager) to [analytics]; fields without a value are left out. */
class EnvironmentConfig(private val analytics: AnalyticsTracker) {
    /** [send] under the older PIN dialog's name (ParentPinConfirmationDialogViewModel). */
    fun report(type: ParentPinEventType, event: Event) = send(type, event)

    fun send(type: ParentPinEventType, event: Event) {
        val e = event as ParentPinEvent
        sendPincodeEvent(type, e)
    }

    internal fun sendPincodeEvent(type: ParentPinEventType, details: ParentPinEvent? = null) = analytics.trackEvent(type.name, texts(
        "titleId" to details?.titleId, "contentId" to details?.contentId, "showId" to details?.showId,
        "errorCode" to details?.errorCode, "errorText" to details?.errorText,
    ))

    fun sendSourceEvent(source: PinSource, event: ParentPinTracking.Event) =
        analytics.trackEvent("PincodeSource", texts("source" to source.name, "place" to event.place.name))

    /** The source goes as its number. */
    fun sendScreenAttributes(screen: ScreenName, info: PincodeScreenInfo) = analytics.trackEvent(screen.name, texts(
        "titleId" to info.metadataId, "contentId" to info.contentId, "showId" to info.showId,
    ) + ("source" to AnalyticsValue.ofInt(info.source.code)))

    private fun texts(vararg fields: Pair<String, String?>) = fields.mapNotNull { (key, value) ->
        value?.let { key to com.google.protobuf.Value.newBuilder().setStringValue(it).build() }
    }.toMap()
}
