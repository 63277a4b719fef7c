package valvovia

class CancellableTask(value: Int) : Channel2(value) {
    var job: DelayedReset? = null

    suspend fun execute() {
    }

    /**
     * Stopping drops any pending cancellation job and launches the running job only when none is
     * stored.
     */
    override fun onStop() {
        super.onStop()
        val task = job
        if (task != null) {
            task.cancellationJob?.cancel(null)
            task.cancellationJob = null
            if (task.runningJob == null) {
                task.runningJob = CoroutineHelpers.launchJob(task.scope, block = TaskBlock(task, null, 24))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val task = job
        if (task != null) {
            // Two starts without a stop in between fail this check, because only onStop clears
            // cancellationJob.
            check(task.cancellationJob == null) { "Cancel call cannot happen without a maybeRun" }
            task.cancellationJob = CoroutineHelpers.launchJob(
                task.scope,
                UiDispatchers.instance.context,
                block = TaskStep(task, null, 3),
            )
        }
    }
}
