package valvovia

/**
 * The DRM session token as a URL query parameter: its name (query) and value.
 */
data class SessionCredentials(val query: String, val value: String)
