package session

/** The purchase under way while a card purchase screen is open: started when it opens, cleared when it goes. */
class PurchaseSession {
    var isActive: Boolean = false
        private set

    fun start() { isActive = true }

    fun clear() { isActive = false }
}
