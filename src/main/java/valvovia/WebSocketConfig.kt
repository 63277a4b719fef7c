/*
 * Connection settings for a websocket: an address and an optional token, which alone decide
 * equality and hashing.
 */
package valvovia

class WebSocketConfig(
    @JvmField val serverAddress: String,
    @JvmField val token: String?,
) {

    /**
     * Identity short-circuits; otherwise both fields must match, and two null tokens count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is WebSocketConfig) {
                if (serverAddress == other.serverAddress && token == other.token) {
                    return true
                }
            }
            return false
        }
        return true
    }

    // The socket name and initiator system are fixed, so their hashes appear as constants.
    override fun hashCode(): Int {
        val i = (serverAddress.hashCode() * 31 + 1475797202) * 31
        // A null token contributes 0.
        return (i + (token?.hashCode() ?: 0)) * 31 - 143408561
    }

    override fun toString(): String {
        return "Config(serverAddress=$serverAddress, socketName=example-websocket, token=$token, initiatorSystem=ANDROID)"
    }
}
