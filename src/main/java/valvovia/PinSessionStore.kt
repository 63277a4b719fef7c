package valvovia

/**
 * Whether the parental PIN was entered in this session of the app: an episode after one the PIN
 * let play does not ask again.
 */
interface PinSessionStore {
    val isConfirmed: Boolean
}

class PinSessionStoreImpl : PinSessionStore {
    override var isConfirmed = false
        private set

    fun setConfirmed(confirmed: Boolean) {
        isConfirmed = confirmed
    }
}
