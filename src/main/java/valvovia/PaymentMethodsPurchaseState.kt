package valvovia

/**
 * State for the payment methods purchase screen.
 */
internal data class PaymentMethodsPurchaseState(
    val userBalance: UserBalance?,
    val paymentMethods: List<PaymentMethodItem>,
    val userData: UserData?,
    val legalMessage: String,
    val renewalInfoMessage: String?,
    val campaignBindingOnlyMessage: String?,
    val isPaymentProcessed: Boolean,
)
