/*
 * Runs as a two-state coroutine lambda that polls the current player of a MediaQueueController. In
 * state 0, it gets the player and calls poll with the stored delay and attempt count, and it
 * returns the suspension marker if poll suspends. When resumed, state 1 checks the result and
 * finishes with Unit. It returns null at once when no player is present.
 */
package valvovia

class PollingSuspendLambda(
    val owner: MediaQueueController,
    val delayMs: Long,
    val attempts: Int,
    completion: ContinuationHandle?,
) : BaseSuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    /**
     * Holds the resume point; 0 means not started and 1 means waiting on poll.
     */
    var label: Int = 0

    /**
     * value is ignored; each copy keeps the same owner, delay and attempt count.
     */
    override fun create(value: Any?, completion: ContinuationHandle?): ContinuationHandle =
        PollingSuspendLambda(owner, delayMs, attempts, completion)

    override fun invoke(receiver: Any?, completion: Any?): Any? =
        (create(receiver, completion as ContinuationHandle?) as PollingSuspendLambda).invokeSuspend(Unit)

    override fun invokeSuspend(param: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                ResultChecks.throwOnFailure(param)
                // A missing player ends the coroutine with null, without polling.
                val uc = this.owner.playerProvider.current() ?: return null

                // label is set before poll is called, so a later resume enters the result-check
                // state.
                this.label = 1
                // If poll completes without suspending, control falls through and returns Unit
                // directly.
                if (uc.poll(this.delayMs, this.attempts, this) === suspended) {
                    return suspended
                }
            }

            1 -> ResultChecks.throwOnFailure(param)
            else -> {
                // Any other label means resume came without a prior invoke, which raises an error.
                error("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        return Unit
    }
}
