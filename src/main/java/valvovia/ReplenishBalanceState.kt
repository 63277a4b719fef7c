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
        /** The state with [amountInput] and its [range] check ([mask] 15: the other fields kept; ActionHandler3 12). */
        fun copy(state: ReplenishBalanceState, paymentInfo: String?, isEmailInputError: Boolean, amountInput: Float?, range: Rangeable, mask: Int) =
            state.copy(amountInput = amountInput, amountInputErrorState = range)

        /**
         * User data is empty when it is null or when both the phone and the e-mail are null or
         * empty.
         */
        fun isUserDataEmpty(userData: UserData?): Boolean
            = userData?.phone.isNullOrEmpty() && userData?.email.isNullOrEmpty()
    }
}
