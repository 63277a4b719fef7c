package valvovia

/**
 * Both fields default to null, so an empty payload still builds.
 */
data class GoogleConfirmation(
        val purchases: List<GooglePurchase?>? = null,
        var message: String? = null
): ErrorCodeCheck
