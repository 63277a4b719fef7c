/*
 * Runs one of three pin-related suspend blocks, and each constructor fixes which one by its
 * parameter order. Variants 0 and 1 wrap the stored function in a LockedAction and hand it to the
 * LockController's runLocked, differing in the flags they compute and pass. Variant 2 picks a
 * PinCheckAction from the flags or from a fetched PinStatus and posts it with the request code.
 * captured and extra hold different types per variant and are cast back by variant.
 */
package valvovia

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class PinCheckContinuation : BaseSuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * 0 before the awaited call and 1 after it; any other value throws.
     */
    var label: Int = 0
    val variant: Int
    val captured: Any?
    val enabled: Boolean
    val authorized: Boolean
    val extra: Any?

    constructor(
        completion: Continuation<Any?>?,
        lockController: LockController,
        enabled: Boolean,
        authorized: Boolean,
        function: Function1<*, *>
    ) : super(2, completion) {
        // Completion first with a LockController selects variant 1.
        variant = 1
        captured = lockController
        this.enabled = enabled
        this.authorized = authorized
        extra = function
    }

    constructor(
        lockController: LockController,
        enabled: Boolean,
        authorized: Boolean,
        function: Function1<*, *>,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        // Completion last with a LockController selects variant 0.
        variant = 0
        captured = lockController
        this.enabled = enabled
        this.authorized = authorized
        extra = function
    }

    constructor(
        enabled: Boolean,
        authorized: Boolean,
        pinCheckState: PinCheckState,
        requestCode: Int?,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        // Stores the PinCheckState in captured and the optional request code in extra.
        variant = 2
        this.enabled = enabled
        this.authorized = authorized
        captured = pinCheckState
        extra = requestCode
    }

    /**
     * Rebuilds through the constructor matching the current variant, so the copy keeps its variant
     * and values but starts at label 0.
     */
    override fun create(o: Any?, completion: Continuation<*>?): Continuation<*> {
        return when (variant) {
            0 -> PinCheckContinuation(
                captured as LockController, enabled, authorized,
                extra as Function1<*, *>, completion as Continuation<Any?>?
            )
            1 -> PinCheckContinuation(
                completion as Continuation<Any?>?, captured as LockController, enabled, authorized,
                extra as Function1<*, *>
            )
            else -> PinCheckContinuation(
                enabled, authorized, captured as PinCheckState, extra as Int?,
                completion as Continuation<Any?>?
            )
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as kotlinx.coroutines.CoroutineScope
        val continuation = p2 as Continuation<Any?>
        return when (variant) {
            0 -> (create(scope, continuation) as PinCheckContinuation).invokeSuspend(Unit)
            1 -> (create(scope, continuation) as PinCheckContinuation).invokeSuspend(Unit)
            else -> (create(scope, continuation) as PinCheckContinuation).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(o: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED

        return when (variant) {
            0 -> {
                val lockController = captured as LockController
                val result: Any?
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(o)
                        // A check is needed when the pin is missing or unconfirmed, but only if
                        // enabled. For example, hasPin true, confirmed false and enabled true give
                        // true, while enabled false always gives false.
                        val shouldCheck = (!lockController.hasPin() || !lockController.isPinConfirmed()) && enabled
                        val controller = captured as LockController
                        val function = extra as Function1<*, *>
                        val authorized = this.authorized
                        val block = LockedAction(shouldCheck, authorized, controller, null, function, 0)
                        label = 1
                        // The result is returned unchanged, so a suspension marker from runLocked
                        // passes straight back without a separate check.
                        result = controller.runLocked(authorized, block, this)
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(o)
                        result = o
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result
            }
            1 -> {
                val result: Any?
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(o)
                        val controller = captured as LockController
                        val function = extra as Function1<*, *>
                        val authorized = this.authorized
                        val enabled = this.enabled
                        // No pin test is made here: authorized and enabled go into the block as
                        // they are, and enabled rather than authorized is passed to runLocked.
                        val block = LockedAction(authorized, enabled, controller, null, function, 1)
                        label = 1
                        result = controller.runLocked(enabled, block, this)
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(o)
                        result = o
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result
            }
            else -> {
                val pinCheckState = captured as PinCheckState
                var status: Any? = null
                var action: PinCheckAction? = null
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(o)
                        when {
                            // Disabled gives None even when unauthorized; enabled but
                            // unauthorized, for example true and false, gives ShowAuthDialog
                            // without fetching.
                            !enabled -> action = PinCheckAction.None
                            !authorized -> action = PinCheckAction.ShowAuthDialog
                            else -> {
                                label = 1
                                // The status is fetched only when both flags are true; if it
                                // suspends, the value comes back as o under label 1.
                                status = pinCheckState.statusSource.fetchStatus(this)
                                if (status === coroutineSuspended) return coroutineSuspended
                            }
                        }
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(o)
                        status = o
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // action is still null only after a fetch, so status is a PinStatus here.
                if (action == null) {
                    // The first three constants map by ordinal; any later constant throws.
                    action = when ((status as PinStatus).ordinal) {
                        0 -> PinCheckAction.None
                        1 -> PinCheckAction.InputPinCode
                        2 -> PinCheckAction.NotifyAboutPinInstallation
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                val events = pinCheckState.events
                // Every variant 2 path posts exactly one event, and the request code it carries
                // may be null.
                events.post(PinCheckEvent(action, extra as Int?))
                Unit
            }
        }
    }
}
