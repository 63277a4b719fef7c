package valvovia

/**
 * The state code of a subscription as the server sends it; read back from a parcel by name.
 */
enum class SubscriptionCode {
    Active,
    Inactive,
    Blocked;

    companion object {
        /** Codes whose subscription content can be listed (a blocked one cannot). */
        val availableSubscriptionCodes = setOf(Active, Inactive)
    }
}
