package valvovia

/**
 * The client configuration of the Mds backend ([provider]) for this client ([clientConfig]).
 * Only the members the brought-in callers use.
 */
class ConfigProvider(private val provider: ServiceProvider, private val clientConfig: ClientConfig) {

    /** Server-side favourite channels: on for every client of the Mds backend. */
    fun isFeatureEnabled(): Boolean = true

    fun isEnabled(): Boolean = isFeatureEnabled()

    /** The players' settings of this client; null while the backend gives none. */
    var config: PlayerClientConfig? = null

    /** The Mds settings of this client (texts and limits); null while the backend gives none. */
    var settings: Attributes? = null
}

/** The player's user agent, used only when [userAgentEnabled] is true. */
data class PlayerClientConfig(val userAgentEnabled: Boolean?, val userAgent: String?)
