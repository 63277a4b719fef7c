package valvovia

/** A purchase that did not happen: cancelled by the user, or a product Play does not offer. */
object BillingError : ErrorCodeCheck {
    override fun toString(): String = "BillingError"
}
