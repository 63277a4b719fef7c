package valvovia

/**
 * Where the statistics events go. The address in the code is a placeholder; the system property
 * `app.events.url` points the app at a real event server, e.g. the local stand-in of stubs/
 * (`-Dapp.events.url=http://127.0.0.1:8791`; an http URL is spoken in plain text).
 */
object EventServerSettings {
    const val PROPERTY = "app.events.url"
    private const val DEFAULT = "https://metrics.service.example:443"

    @JvmStatic
    fun url(): String = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() } ?: DEFAULT
}
