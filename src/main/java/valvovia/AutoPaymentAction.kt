/*
 * Runs one of three payment-method operations as a resumable suspend block, chosen by variant.
 * Variant 0 hides the dialog and activates the method, 1 tracks a stop press and deactivates it,
 * and 2 tracks a start press and updates it. Each branch reads the payment method from the view
 * model's current state and calls the matching interactor function. It then passes the result to
 * onAction as ErrorDialogData. The label field records whether the interactor call is still
 * pending: invokeSuspend runs first with label 0 and again on resume with label 1.
 */
package valvovia

import com.zenrorio.network.payment.PaymentMethod
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class AutoPaymentAction(
    val function: AutopaymentViewModel,
    completion: Continuation<Any?>?,
    val variant: Int
) : BaseSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Resume point: 0 before the interactor call and 1 after it. Any other value means a resume
     * arrived without a start, and it throws.
     */
    var label: Int = 0
    /**
     * Keeps the view model across a suspension so that the label 1 path can restore it before
     * calling onAction.
     */
    var savedPresenter: AutopaymentViewModel? = null

    /**
     * Builds a fresh instance with the same view model and variant, so each run starts at label 0;
     * any variant other than 0 or 1 becomes 2.
     */
    override fun create(o: Any?, completion: Continuation<*>?): Continuation<*> {
        return when (variant) {
            0 -> AutoPaymentAction(function, completion as Continuation<Any?>?, 0) as Continuation<*>
            1 -> AutoPaymentAction(function, completion as Continuation<Any?>?, 1) as Continuation<*>
            else -> AutoPaymentAction(function, completion as Continuation<Any?>?, 2) as Continuation<*>
        }
    }

    /**
     * Starts a new run on a fresh copy with Unit as the first value, returning either the
     * suspension marker or Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as kotlinx.coroutines.CoroutineScope
        val continuation = p2 as Continuation<Any?>
        return when (variant) {
            0 -> (create(scope, continuation) as AutoPaymentAction).invokeSuspend(Unit)
            1 -> (create(scope, continuation) as AutoPaymentAction).invokeSuspend(Unit)
            else -> (create(scope, continuation) as AutoPaymentAction).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(o: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        var self = function

        return when (variant) {
            0 -> { // activatePaymentMethod
                var result: Any? = null
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(o)
                        val currentState = self.state
                        // Rereads the state on each pass and retries until compareAndSet succeeds,
                        // so a concurrent change is not overwritten. The state must be a
                        // PaymentMethodDetailsState or the cast throws.
                        while (true) {
                            val oldState = currentState.value
                            if (currentState.compareAndSet(oldState, (oldState as PaymentMethodDetailsState).copy(isDialogVisible = false))) {
                                break
                            }
                        }
                        val interactor = self.interactor
                        val paymentMethod: PaymentMethod = (self.state.value as PaymentMethodDetailsState).paymentMethod
                        savedPresenter = self
                        label = 1
                        result = interactor.activatePaymentMethod(paymentMethod, this)
                        // On suspension the marker is returned at once; the interactor's result
                        // comes back later as o under label 1.
                        if (result === coroutineSuspended) return coroutineSuspended
                    }
                    1 -> {
                        self = savedPresenter!!
                        ResultChecks.throwOnFailure(o)
                        // A failed result was already rethrown by throwOnFailure, so o here is the
                        // interactor's successful value.
                        result = o
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The direct and resumed paths meet here; a result that is not an ErrorDialogData
                // makes the cast throw.
                self.onAction(result as ErrorDialogData)
                Unit
            }
            // Same two-step pattern as variant 0 without the dialog change; the press is tracked
            // before the loading flag is set.
            1 -> { // deactivatePaymentMethod
                var result: Any? = null
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(o)
                        self.analytics.track(
                            AnalyticsEvent.StopAutopaymentButtonPressed,
                            ButtonPressedEvent2(ScreenId.PaymentMethodDetails)
                        )
                        self.setLoading(false)
                        val interactor = self.interactor
                        val paymentMethod: PaymentMethod = (self.state.value as PaymentMethodDetailsState).paymentMethod
                        savedPresenter = self
                        label = 1
                        result = interactor.deactivatePaymentMethod(paymentMethod, this)
                        if (result === coroutineSuspended) return coroutineSuspended
                    }
                    1 -> {
                        self = savedPresenter!!
                        ResultChecks.throwOnFailure(o)
                        result = o
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                self.onAction(result as ErrorDialogData)
                Unit
            }
            else -> { // updatePaymentMethod
                var result: Any? = null
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(o)
                        self.analytics.track(
                            AnalyticsEvent.StartAutoPaymentPressedButtonPressed,
                            ButtonPressedEvent2(ScreenId.PaymentMethodDetails)
                        )
                        self.setLoading(false)
                        val interactor = self.interactor
                        val paymentMethod: PaymentMethod = (self.state.value as PaymentMethodDetailsState).paymentMethod
                        savedPresenter = self
                        label = 1
                        result = interactor.updatePaymentMethod(paymentMethod, this)
                        if (result === coroutineSuspended) return coroutineSuspended
                    }
                    1 -> {
                        self = savedPresenter!!
                        ResultChecks.throwOnFailure(o)
                        result = o
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                self.onAction(result as ErrorDialogData)
                Unit
            }
        }
    }
}
