/*
 * Runs one of three interactor calls as a suspend state machine. invoke builds a fresh copy
 * through create and starts it with Unit. invokeSuspend makes the call while label is 0 and, if
 * the call suspends, is resumed with label 1 to check the outcome.
 */
package valvovia

// variant selects which interactor call the coroutine runs
class SuspendAction(
    val interactor: Interactor,
    completion: CoroutineFrame?,
    val variant: Int
) : SuspendLambdaBase(1, completion), Function1<Any?, Any?> {
    /**
     * 0 means not started and 1 means the interactor call has been issued; it is set before each
     * call so that a resume after suspension goes to the check branch.
     */
    var label = 0

    /**
     * Any variant other than 0 or 1 becomes 2; for example, 5 yields a copy with variant 2, which
     * runs the setEnabled(false) branch.
     */
    override fun create(completion: CoroutineFrame?): CoroutineFrame =
        when (variant) {
            0 -> SuspendAction(interactor, completion, 0)
            1 -> SuspendAction(interactor, completion, 1)
            else -> SuspendAction(interactor, completion, 2)
        }

    override fun invoke(p1: Any?): Any? =
        (create(p1 as CoroutineFrame?) as SuspendAction).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.ensureSuccess(result)
                when (variant) {
                    0 -> {
                        label = 1
                        if (interactor.refresh(this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        // The flag is read once, before the call, and passed by value, so changes
                        // to enabledState during the call do not reach applyEnabled.
                        val enabled = interactor.enabledState.value as Boolean
                        label = 1
                        if (interactor.applyEnabled(enabled, this) === suspended) {
                            return suspended
                        }
                    }
                    else -> {
                        label = 1
                        if (interactor.setEnabled(false, this) === suspended) {
                            return suspended
                        }
                    }
                }
            }
            // On resume after suspension, the delivered result is checked and Unit is returned.
            1 -> ResultChecks.ensureSuccess(result)
            else -> {
                error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }
}
