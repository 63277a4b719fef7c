package valvovia

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive

/** One STOMP frame: its command, headers and optional body. */
class StompFrame @JvmOverloads constructor(
    val command: String,
    val headers: Map<String, String> = emptyMap(),
    val body: String? = null,
)

/** Writes a STOMP frame as the SockJS client sends it: a JSON array holding the frame text. */
class FrameCodec {
    fun encode(frame: StompFrame): String {
        val text = buildString {
            append(frame.command).append('\n')
            frame.headers.forEach { (name, value) -> append(name).append(':').append(value).append('\n') }
            append('\n')
            frame.body?.let { append(it) }
            append('\u0000')
        }
        return JsonArray(listOf(JsonPrimitive(text))).toString()
    }
}

/** State of the socket and of its STOMP session; the connector reads the order (Connected first). */
enum class StompState { Connected, Disconnected, Completed }
