package com.zenrorio.phoenix.core.config

/**
 * Where the app finds its config manager. The address in the code is a placeholder; the system
 * property `app.cm.url` (read when the config loader is made) points the app at a real server, e.g.
 * the local stand-in of stubs/ (`-Dapp.cm.url=http://127.0.0.1:8790`).
 */
object ServerSettings {
    const val PROPERTY = "app.cm.url"

    /** Points the Esb payments socket elsewhere than the Esb address of the config. */
    const val ESB_SOCKET_PROPERTY = "app.esb.socket.url"

    @JvmStatic
    fun configManagerUrl(default: String): String = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() } ?: default

    /** Points ConnectivityChecker's internet probe (a public site in the code) elsewhere than [PROPERTY]. */
    const val INTERNET_PROPERTY = "app.internet.url"

    /** The internet probe of ConnectivityChecker: [INTERNET_PROPERTY], else the server of [PROPERTY], whose root answers. */
    @JvmStatic
    fun internetCheckUrl(default: String): String =
        System.getProperty(INTERNET_PROPERTY)?.takeIf { it.isNotBlank() } ?: configManagerUrl(default)

    @JvmStatic
    fun esbSocketUrl(default: String?): String? = System.getProperty(ESB_SOCKET_PROPERTY)?.takeIf { it.isNotBlank() } ?: default
}
