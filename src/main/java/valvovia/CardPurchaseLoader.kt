/*
 * A two-argument suspend block that does one of three things, chosen by variant. Variant 0 returns
 * a user balance, variant 1 loads data from the view model's viewModelSource using the abonent id
 * and token, and any other variant requests an order with the token. Each branch is a one-step
 * state machine driven by label. The first run does the work and sets label to 1. If the called
 * function returns COROUTINE_SUSPENDED, that marker is passed up, and the later resume only
 * rethrows a failure and returns the delivered value.
 */
package valvovia

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import com.zenrorio.walle.PersonalOfficeInfo
import kotlin.Unit
import kotlin.coroutines.Continuation

class CardPurchaseLoader(

    val loader: CardPurchaseViewModel,
    val info: PersonalOfficeInfo,
    completion: Continuation<Any?>?,
    val variant: Int,
) : BaseSuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    /**
     * Resume point: 0 before the first run and 1 after the single suspending call. Any other value
     * goes to throwIllegalState.
     */
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        CardPurchaseLoader(loader, info, completion as Continuation<Any?>, variant)

    /**
     * Runs a fresh copy made by create, so separate invocations never share one label.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? =
        (create(scope, completion) as CardPurchaseLoader).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        var o: Any? = result
        val h = COROUTINE_SUSPENDED
        when (variant) {
            0 -> {
                // A non-zero label means this is a resume, so the awaited value is already in
                // result and falls through to the final return.
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(o)
                    } else {
                        DispatchAdapter.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        o = null
                    }
                } else {
                    ResultUtils.throwOnFailure(o)
                    // Set before the call, so a resume after suspension takes the label-1 path
                    // instead of repeating the work.
                    label = 1
                    val bh = loader.purchaseData.targetActionBalance
                    // An active purchase reuses the balance already held in the purchase data
                    if (loader.isActivePurchase && bh != null) return bh
                    val bh2: Any? = loader.profileSource.loadBalance(info, this)
                    // The suspend marker is returned unchanged; any other value is cast to
                    // UserBalance?.
                    return if (bh2 == h) h else bh2 as UserBalance?
                }
            }

            1 -> {
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(o)
                    } else {
                        DispatchAdapter.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        o = null
                    }
                } else {
                    ResultUtils.throwOnFailure(o)
                    val bh = loader.viewModelSource
                    val abonentId = info.abonentId
                    val token = info.token
                    label = 1
                    val loaded = bh.load(abonentId, token, this)
                    return if (loaded == h) h else loaded
                }
            }

            else -> {
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(o)
                    } else {
                        DispatchAdapter.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        o = null
                    }
                } else {
                    ResultUtils.throwOnFailure(o)
                    val token = info.token
                    label = 1
                    val order = loader.requestOrder(token, this)
                    return if (order === h) {
                        h
                    } else order
                }
            }
        }
        // Reached only on resume; o holds the value delivered for the single suspension.
        return o
    }
}
