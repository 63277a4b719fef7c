package valvovia

import com.zenrorio.phoenix.core.network.exception.ApiBodyException
import com.zenrorio.phoenix.ui.global.exceptions.parentpin.ServerParentPinNotSetException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/** The ad requests of a player screen. */
interface AdsController

/** Tells the ad logic whether the screen's content may play now. */
interface PlayerLifecycle

/** The parental PIN check the player's PIN dialogs run. */
interface ParentalControl {
    fun onPinEntered(pin: String)
}

/** Checks [pin] with the parental control API; the answer goes on the EventBus to the player screen. */
internal fun sendPinAnswer(scope: CoroutineScope, api: ApiCaller, pin: String) {
    scope.launch {
        val answer = try {
            api.sendPinRequest(pin)
            PinConfirmedEvent
        } catch (e: CancellationException) {
            throw e
        } catch (e: ServerParentPinNotSetException) {
            PinNotSetEvent(e.message)
        } catch (e: ApiBodyException) {
            PinIncorrectEvent
        } catch (e: Throwable) {
            PinErrorEvent(e)
        }
        EventBus.getDefault().post(answer)
    }
}

/** How the player decodes and decrypts this screen's content. */
interface PlayerConfig {
    val drmScheme: String?
    val decoderType: Int
    val cryptoType: Int
}

/** An ad break of the content, at [position] ms. */
data class AdvertisementMarker(val position: Long, val played: Boolean = false)

/** A click on an ad's link; [keepPaused] keeps the content paused while the link opens. */
data class PlayerAdUrlClick(val url: String, val keepPaused: Boolean)

/** The player's listeners: started, paused, completed, error and buffering. */
class PlayerCallbacks(
    val onStarted: () -> Unit,
    val onPaused: () -> Unit,
    val onCompleted: () -> Unit,
    val onError: () -> Unit,
    val onBuffering: () -> Unit,
)
