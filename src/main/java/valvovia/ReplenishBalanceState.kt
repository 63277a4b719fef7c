package valvovia

internal data class ReplenishBalanceState(
    val paymentInfo: String,
    val userData: UserData?,
    val emailInput: String,
    val isEmailInputError: Boolean,
    val amountInput: Float?,
    val amountInputErrorState: Rangeable,
) {

    // Needs a valid e-mail or known user data, an amount and an amount within range
    val canSubmit: Boolean
        get() = ((!isEmailInputError && emailInput.isNotEmpty()) || !isUserDataEmpty(userData)) && amountInputErrorState is AmountRangeRule && amountInput != null


    companion object {
        /**
         * User data is empty when it is null or when both the phone and the e-mail are null or
         * empty.
         */
        fun isUserDataEmpty(userData: UserData?): Boolean
            = userData?.phone.isNullOrEmpty() && userData?.email.isNullOrEmpty()
    }
}
