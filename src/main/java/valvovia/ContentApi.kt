package valvovia

import com.zenrorio.phoenix.core.model.api.parentpin.response.NetworkParentPinState

/** The server side of the parental PIN for its checkers: the [ApiCaller] calls of ParentPinApi. */
class ContentApi internal constructor(private val caller: ApiCaller) {

    suspend fun getPinStatus(): NetworkParentPinState = caller.fetchConfig()

    suspend fun checkParentPin(pin: String) = caller.sendPinRequest(pin)

    suspend fun resetParentPin() = caller.fetchStatus()
}
