package valvovia

import com.zenrorio.tvod.model.Payload

/** What one frame of the Esb socket (or its failure) means, as StompWebSocketListener reads it. */
sealed class SocketEvent

/** SockJS open frame ("o"). */
object ContractArea : SocketEvent()

/** SockJS heartbeat ("h"). */
object InternalUrl : SocketEvent()

/** STOMP CONNECTED. */
object SlideEntity : SocketEvent()

/** A frame that could not be read. */
object PasswordDecodingException : SocketEvent()

/** The socket failed. */
object UnavailableResponse : SocketEvent()

/** No answer came in time. */
object TimeoutResponse : SocketEvent()

class ErrorFrameEvent(val frame: StompFrame) : SocketEvent()

class CloseFrameEvent(val text: String) : SocketEvent()

/** A message whose status is SUCCESS. */
class SuccessResponse(@JvmField val body: Payload) : SocketEvent()

/** A message with any other status. */
class FailureResponse(@JvmField val body: Payload) : SocketEvent()
