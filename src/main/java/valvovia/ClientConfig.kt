package valvovia

/**
 * What the app tells the content server about itself on every list request: its platform id
 * (the "platform-id" query value, the client id the operator registered for this app) and its
 * device type. Only the members the repositories and interactors use.
 */
class ClientConfig(@JvmField val clientId: String) {
    fun deviceType(): String = "android"

    /** The platform the lists are asked for (the "platform" query value). */
    val deviceId: String get() = "ANDROID"

    /** Whether the lists may hold the partner catalogue too (the "include_rutube" query value). */
    val enabled: Boolean get() = true

    /** The platform id as the catalogue lists' "platform-id" query value. */
    val queryValue: String get() = clientId

    /** The "include_rutube" query value of the catalogue lists. */
    val queryFlag: Boolean get() = enabled

    /** The platform id under the series repository's name (ShowRepository). */
    val domain: String get() = clientId

    /** The "include_rutube" value under the series repository's name (ShowRepository). */
    val isAuthorized: Boolean get() = enabled

    companion object {
        /** The platform every list is asked for (the "platform" query value). */
        @JvmStatic
        fun commonQueryValue(): String = "ANDROID"
    }
}
