package valvovia

/**
 * State for the payment methods purchase screen.
 */
internal data class PaymentMethodsPurchaseState(
    val userBalanceState: UserBalanceState,
    val userBalance: UserBalance?,
    val paymentMethods: List<PaymentMethodItem>,
    val userData: UserData?,
    val legalMessage: String,
    val renewalInfoMessage: ErrorMessage?,
    val campaignBindingOnlyMessage: ErrorMessage?,
    val isPaymentProcessed: Boolean,
)
