package valvovia

/**
 * What the app tells the content server about itself on every list request: its platform id
 * (the "platform-id" query value, the client id the operator registered for this app) and its
 * device type. Only the members the repositories and interactors use.
 */
class ClientConfig(@JvmField val clientId: String) {
    fun deviceType(): String = "android"
}
