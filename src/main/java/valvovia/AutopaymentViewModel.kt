/*
 * Drives a screen for one saved payment method, a bank card or SBP, where the user turns autopay
 * on or off and deletes the method. Each action disables its button, calls the interactor in
 * viewModelScope and passes the result to onAction. onAction re-enables the button and logs
 * analytics. On success it flips the stored autopay flag and sends the event to the channel; on
 * error it keeps the event for an error dialog. All screen data lives in one state flow, exposed
 * read-only as uiState.
 */
package valvovia

import androidx.lifecycle.viewModelScope
import com.zenrorio.network.payment.PaymentMethod
import com.zenrorio.network.payment.PaymentMethod.BankCard
import com.zenrorio.network.payment.PaymentMethod.Sbp as SbpPaymentMethod
import com.zenrorio.util.architecture.BaseViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

class AutopaymentViewModel internal constructor(
    internal val interactor: PaymentInteractor,
    private val resourceProvider: MessageTemplates,
    internal val analytics: PaymentAnalytics,
    method: PaymentMethod,
) : BaseViewModel() {
    /**
     * Offer text key, picked once from the starting method's type and reused each time autopay is
     * switched off; any type other than BankCard or SBP makes construction throw.
     */
    private val offerTextKey = when (method) {
        is BankCard -> "ott.payment.binding.offertext"
        is SbpPaymentMethod -> "ott.payment.binding.offertextsbp"
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * The offer message is shown only while autopay is off, so a method that starts with autopay
     * on begins with a null message.
     */
    internal val state = MutableStateFlow(
        PaymentMethodDetailsState(
            paymentMethod = method,
            autoPaymentMessage = if (method.isAutoPaymentOn) null else resourceProvider.getString(offerTextKey),
            isAutoPaymentButtonEnabled = true,
            isDeleteCardButtonEnabled = true,
            errorDialogData = null,
        )
    )

    val uiState = state.asStateFlow()

    /**
     * Conflated, so a slow collector sees only the newest successful event.
     */
    val events = Channel<PaymentMethodEvent>(Channel.CONFLATED)

    /**
     * The flag goes straight into isAutoPaymentButtonEnabled: false disables the autopay switch
     * while a request runs, and true enables it again.
     */
    internal fun setLoading(flag: Boolean) {
        state.updateAndGet { it.copy(isAutoPaymentButtonEnabled = flag) }
    }

    fun onAction(command: PaymentMethodEvent) {
        // Re-enables the button that started the request, on success and on error alike: the
        // delete button for Deleted, the autopay switch for all others.
        if (command is PaymentMethodEvent.Deleted) {
            state.update { it.copy(isDeleteCardButtonEnabled = true) }
        } else {
            setLoading(true)
        }
        when (val result = command.result) {
            PaymentMethodResult.Success -> {
                when (command) {
                    is PaymentMethodEvent.Updated -> {
                        analytics.logEvent("AutopaymentStarted", linkedMapOf("paymentMethodType" to AnalyticsValue.value(command.paymentMethod.getStatisticsPaymentMethodType().value)))
                    }

                    is PaymentMethodEvent.Deactivated -> {
                        analytics.logEvent("AutopaymentStopped", linkedMapOf("paymentMethodType" to AnalyticsValue.value(command.paymentMethod.getStatisticsPaymentMethodType().value)))
                    }

                    is PaymentMethodEvent.Deleted -> {
                        analytics.logEvent(
                            "PaymentMethodDeleted", linkedMapOf(
                                "autoPayment" to AnalyticsValue.value(if (command.paymentMethod.isAutoPaymentOn) 1 else 0),
                                "paymentMethodType" to AnalyticsValue.value(command.paymentMethod.getStatisticsPaymentMethodType().value)
                            )
                        )
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                // Deletion leaves the stored method untouched; autopay results flip the flag on
                // the state's own method, not the command's.
                if (command !is PaymentMethodEvent.Deleted) {
                    // The message is derived from the old flag. For example, autopay off and a
                    // successful Updated give isAutoPaymentOn true and a null message, while
                    // autopay on and a successful Deactivated give false and the offer text back.
                    state.update {
                        it.copy(
                            autoPaymentMessage = if (it.paymentMethod.isAutoPaymentOn) resourceProvider.getString(offerTextKey) else null,
                            paymentMethod = when (val method = it.paymentMethod) {
                                is BankCard -> method.copy(isAutoPaymentOn = !it.paymentMethod.isAutoPaymentOn)
                                is SbpPaymentMethod -> method.copy(isAutoPaymentOn = !it.paymentMethod.isAutoPaymentOn)
                                else -> throw NoWhenBranchMatchedException()
                            },
                        )
                    }
                }
                // Only successful results reach the channel; errors go through errorDialogData
                // instead.
                events.trySend(command)
            }
            is PaymentMethodResult.Error -> {
                val errorCode = result.code
                // The message is only reported when there is no error code
                val errorText = if (errorCode.isNullOrEmpty()) result.text else null
                when (command) {
                    is PaymentMethodEvent.Updated -> {
                        // Each field is added only when it is non-null. Code "E1" with text "bad"
                        // logs only errorCode; a null code with text "bad" logs only errorText.
                        val params = LinkedHashMap<String, Any>()
                        if (errorCode != null) params["errorCode"] = AnalyticsValue.text(errorCode)
                        if (errorText != null) params["errorText"] = AnalyticsValue.text(errorText)
                        params["paymentMethodType"] = AnalyticsValue.value(command.paymentMethod.getStatisticsPaymentMethodType().value)
                        analytics.logEvent("StartAutopaymentError", params)
                    }

                    is PaymentMethodEvent.Deactivated -> {
                        val params = LinkedHashMap<String, Any>()
                        if (errorCode != null) params["errorCode"] = AnalyticsValue.text(errorCode)
                        if (errorText != null) params["errorText"] = AnalyticsValue.text(errorText)
                        params["paymentMethodType"] = AnalyticsValue.value(command.paymentMethod.getStatisticsPaymentMethodType().value)
                        analytics.logEvent("StopAutopaymentError", params)
                    }

                    is PaymentMethodEvent.Deleted -> {
                        val params = LinkedHashMap<String, Any>()
                        if (errorCode != null) params["errorCode"] = AnalyticsValue.text(errorCode)
                        if (errorText != null) params["errorText"] = AnalyticsValue.text(errorText)
                        params["paymentMethodType"] = AnalyticsValue.value(command.paymentMethod.getStatisticsPaymentMethodType().value)
                        analytics.logEvent("DeletePaymentMethodError", params)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                // The failed command itself becomes the dialog data and stays until
                // onErrorDialogDismiss clears it.
                state.update {
                    it.copy(
                        errorDialogData = command,
                    )
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /** The autopay switch: turns autopay on or off through the interactor; the answer goes to onAction. */
    fun onAutopaymentChanged(isEnabled: Boolean) {
        setLoading(false)
        // Read before launching, so the request uses the method as it was at the tap.
        val method = state.value.paymentMethod
        viewModelScope.launch {
            // The returned event runs through onAction in the same coroutine, which is cancelled
            // together with viewModelScope.
            onAction(if (isEnabled) interactor.updatePaymentMethod(method) else interactor.deactivatePaymentMethod(method))
        }
    }

    /** The delete button, once the user confirmed: removes the method through the interactor. */
    fun onDeleteCard(isConfirmed: Boolean) {
        if (!isConfirmed) return
        // Stays disabled until onAction handles a Deleted result.
        state.update { it.copy(isDeleteCardButtonEnabled = false) }
        val method = state.value.paymentMethod
        viewModelScope.launch { onAction(interactor.deletePaymentMethod(method)) }
    }

    fun onErrorDialogDismiss() {
        state.update { it.copy(errorDialogData = null) }
    }
}
