/*
 * Runs one of several suspending interactor calls as a restartable coroutine body, chosen by
 * caseId. invoke builds a fresh copy through create, carrying the same interactor, params and
 * case, and starts that copy with invokeSuspend. invokeSuspend is a two-state machine on label. On
 * first entry it moves to label 1 and makes the call, returning the suspension marker if the call
 * suspends. A later resume reenters at label 1. Cases 0 and 1 and any other id call load, case 2
 * calls update, and case 3 runs a MultiTaskLambda inside coroutineScope.
 */
package valvovia

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.coroutineScope

class DetailsSuspendLambda(
    @JvmField
    val value: Interactor,
    @JvmField
    val params: DetailsParams,
    completion: Continuation<Any?>?,
    // Selects which interactor call this lambda runs.
    @JvmField
    val caseId: Int
) : BaseSuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Resume position of the state machine: 0 until the call has started, 1 afterwards; each
     * instance made by create starts at 0.
     */
    @JvmField
    var label: Int = 0

    /**
     * Builds a case 3 instance, the one that runs the MultiTaskLambda; the parameter order is the
     * reverse of the primary constructor's.
     */
    constructor(params: DetailsParams, value: Interactor, completion: Continuation<Any?>?) :
        this(value, params, completion, 3)

    /**
     * Returns a new instance rather than reusing this one, so each invocation gets its own label
     * starting at 0. Any caseId outside 0 to 3 becomes 4, which still reaches the load branch; for
     * example caseId 7 yields a copy with caseId 4.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (caseId) {
            0 -> DetailsSuspendLambda(this.value, params, completion as Continuation<Any?>, 0)

            1 -> DetailsSuspendLambda(this.value, params, completion as Continuation<Any?>, 1)

            2 -> DetailsSuspendLambda(this.value, params, completion as Continuation<Any?>, 2)

            3 -> DetailsSuspendLambda(params, this.value, completion as Continuation<Any?>)

            else -> DetailsSuspendLambda(this.value, params, completion as Continuation<Any?>, 4)
        }

    /**
     * Every case does the same thing: the second argument must be the Continuation, the copy from
     * create is started with Unit as its initial result, and its return value, possibly the
     * suspension marker, is passed back.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (caseId) {
            0 -> (create(p1, p2 as Continuation<*>) as DetailsSuspendLambda).invokeSuspend(Unit)

            1 -> (create(p1, p2 as Continuation<*>) as DetailsSuspendLambda).invokeSuspend(Unit)

            2 -> (create(p1, p2 as Continuation<*>) as DetailsSuspendLambda).invokeSuspend(Unit)

            3 -> (create(p1, p2 as Continuation<*>) as DetailsSuspendLambda).invokeSuspend(Unit)

            else -> (create(p1, p2 as Continuation<*>) as DetailsSuspendLambda).invokeSuspend(Unit)
        }

    override fun invokeSuspend(result: Any?): Any? {
        return when (caseId) {
            0 -> {
                val coroutineSingletons = COROUTINE_SUSPENDED
                // label 0 is the first entry and label 1 is a resume after a suspended call, which
                // rethrows a failed result, else completes with Unit. Any other label throws.
                return when (label) {
                    0 -> {
                        // label moves to 1 before the call so that, if load suspends and later
                        // resumes this continuation, the next invokeSuspend takes the resume
                        // branch instead of calling load again.
                        label = 1
                        if (value.load(params, this) === coroutineSingletons) {
                            return coroutineSingletons
                        }
                        Unit
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        DispatchAdapter.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }

            1 -> {
                val coroutineSingletons = COROUTINE_SUSPENDED
                return when (label) {
                    0 -> {
                        label = 1
                        if (value.load(params, this) === coroutineSingletons) {
                            return coroutineSingletons
                        }
                        Unit
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        DispatchAdapter.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }

            2 -> {
                val coroutineSingletons = COROUTINE_SUSPENDED
                return when (label) {
                    0 -> {
                        label = 1
                        // Same shape as the load cases, but calls update on the interactor.
                        if (value.update(params, this) === coroutineSingletons) {
                            return coroutineSingletons
                        }
                        Unit
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        DispatchAdapter.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }

            3 -> {
                val coroutineSingletons = COROUTINE_SUSPENDED
                return when (label) {
                    0 -> {
                        label = 1
                        // Bundles params, the background dispatcher and an InteractorCallback over
                        // the interactor into the block that coroutineScope runs; this coroutine
                        // waits for that scope.
                        val multiTaskLambda = MultiTaskLambda(
                            params,
                            Dispatchers.background,
                            InteractorCallback(value, 1),
                            null,
                            28
                        )

                        val coroutine = coroutineScope(multiTaskLambda, this)
                        // Reduces the scope's result to either the suspension marker or Unit: any
                        // value other than COROUTINE_SUSPENDED becomes Unit, so only a real
                        // suspension returns early.
                        if ((if (coroutine != coroutineSingletons) Unit else coroutine) === coroutineSingletons) {
                            return coroutineSingletons
                        }
                        Unit
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        DispatchAdapter.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }

            else -> {
                // Reached by caseId 4 and by any id not matched above; behaves like cases 0 and 1.
                val coroutineSingletons = COROUTINE_SUSPENDED
                return when (label) {
                    0 -> {
                        label = 1
                        if (value.load(params, this) === coroutineSingletons) {
                            return coroutineSingletons
                        }
                        Unit
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> {
                        DispatchAdapter.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
        }
    }
}
