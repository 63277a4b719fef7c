package valvovia

import com.zenrorio.network.payment.PaymentMethod
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

/**
 * Screen state for one payment method: toggles autopayment, deletes the method and reports each
 * outcome to analytics.
 */
class AutopaymentViewModel(
    private val interactor: PaymentInteractor,
    private val resourceProvider: ResourceProvider,
    private val analytics: ErrorReporter,
    method: PaymentMethod,
) : BaseViewModel() {
    /**
     * Only bank cards and SBP methods are handled; any other PaymentMethod makes the constructor
     * throw.
     */
    private val offerTextKey = when (method) {
        is BankCard -> "ott.payment.binding.offertext"
        is SbpPaymentMethod -> "ott.payment.binding.offertextsbp"
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * The offer text is shown only while autopayment is off, so it starts null when the method is
     * already available.
     */
    private val state = MutableStateFlow(
        PaymentMethodDetailsState(
            paymentMethod = method,
            autoPaymentMessage = if (method.isAvailable) null else resourceProvider.getString(offerTextKey),
            isAutoPaymentButtonEnabled = true,
            isDeleteCardButtonEnabled = true,
            errorDialogData = null,
        )
    )

    val uiState = state.asStateFlow()

    /**
     * CONFLATED keeps only the newest undelivered event, so trySend never suspends and replaces
     * any event not yet collected.
     */
    val events = Channel<PaymentEvent>(Channel.CONFLATED)

    /**
     * Sets isAutoPaymentButtonEnabled to the given flag; the updated state returned is not used.
     */
    private fun setLoading(flag: Boolean) {
        state.updateAndGet { it.copy(isAutoPaymentButtonEnabled = flag) }
    }

    /**
     * Re-enables the button matching the command, then logs and applies the result.
     */
    fun onAction(command: PaymentEvent) {
        if (command is PaymentMethodDeleteEvent) {
            state.update { it.copy(isDeleteCardButtonEnabled = true) }
        } else {
            setLoading(true)
        }
        // The result must be Success or Error; any other kind throws.
        when (val result = command.result) {
            Result.Success -> {
                when (command) {
                    is AutopaymentSetEvent -> {
                        analytics.logEvent("AutopaymentStarted", linkedMapOf("paymentMethodType" to AnalyticsValue.value(command.paymentMethod.getStatisticsPaymentMethodType().value)))
                    }

                    is AutopaymentUnsetEvent -> {
                        analytics.logEvent("AutopaymentStopped", linkedMapOf("paymentMethodType" to AnalyticsValue.value(command.paymentMethod.getStatisticsPaymentMethodType().value)))
                    }

                    is PaymentMethodDeleteEvent -> {
                        // autoPayment is 1 when the deleted method still had autopayment on, else
                        // 0.
                        analytics.logEvent(
                            "PaymentMethodDeleted", linkedMapOf(
                                "autoPayment" to AnalyticsValue.value(if (command.paymentMethod.isAvailable) 1 else 0),
                                "paymentMethodType" to AnalyticsValue.value(command.paymentMethod.getStatisticsPaymentMethodType().value)
                            )
                        )
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                // Delete leaves the state as is; set and unset flip statusAvailable. Both fields
                // change in one update so collectors never see them out of step. The message uses
                // the value from before the flip: available true becomes false and the offer text
                // appears.
                if (command !is PaymentMethodDeleteEvent) {
                    state.update {
                        it.copy(
                            autoPaymentMessage = if (it.paymentMethod.isAvailable) resourceProvider.getString(offerTextKey) else null,
                            paymentMethod = when (val method = it.paymentMethod) {
                                is BankCard -> method.copy(statusAvailable = !it.paymentMethod.isAvailable)
                                is SbpPaymentMethod -> method.copy(statusAvailable = !it.paymentMethod.isAvailable)
                                else -> throw NoWhenBranchMatchedException()
                            },
                        )
                    }
                }
                // Only successful commands are sent as events; failures go to errorDialogData
                // instead.
                events.trySend(command)
            }
            is Result.Error -> {
                // A null code yields only errorText. An empty code yields both errorCode "" and
                // errorText.
                val errorCode = result.code
                // The message is only reported when there is no error code
                val errorText = if (errorCode.isNullOrEmpty()) result.message else null
                when (command) {
                    is AutopaymentSetEvent -> {
                        // LinkedHashMap keeps the keys in insertion order: errorCode, errorText,
                        // paymentMethodType.
                        val params = LinkedHashMap<String, Any>()
                        if (errorCode != null) params["errorCode"] = AnalyticsValue.text(errorCode)
                        if (errorText != null) params["errorText"] = AnalyticsValue.text(errorText)
                        params["paymentMethodType"] = AnalyticsValue.value(command.paymentMethod.getStatisticsPaymentMethodType().value)
                        analytics.logEvent("StartAutopaymentError", params)
                    }

                    is AutopaymentUnsetEvent -> {
                        val params = LinkedHashMap<String, Any>()
                        if (errorCode != null) params["errorCode"] = AnalyticsValue.text(errorCode)
                        if (errorText != null) params["errorText"] = AnalyticsValue.text(errorText)
                        params["paymentMethodType"] = AnalyticsValue.value(command.paymentMethod.getStatisticsPaymentMethodType().value)
                        analytics.logEvent("StopAutopaymentError", params)
                    }

                    is PaymentMethodDeleteEvent -> {
                        val params = LinkedHashMap<String, Any>()
                        if (errorCode != null) params["errorCode"] = AnalyticsValue.text(errorCode)
                        if (errorText != null) params["errorText"] = AnalyticsValue.text(errorText)
                        params["paymentMethodType"] = AnalyticsValue.value(command.paymentMethod.getStatisticsPaymentMethodType().value)
                        analytics.logEvent("DeletePaymentMethodError", params)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                // The failed command is kept for the dialog; paymentMethod and the message stay
                // unchanged.
                state.update {
                    it.copy(
                        errorDialogData = command,
                    )
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
