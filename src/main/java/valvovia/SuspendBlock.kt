package valvovia

// Runs the wrapped suspending action; the kind only tells which receiver the block was made for.
class SuspendBlock(
    val kind: Int,
    val action: suspend () -> Unit
) : suspend (Any?) -> Unit {

    /**
     * The receiver is ignored, and only the stored action runs.
     */
    override suspend fun invoke(receiver: Any?) {
        action()
    }
}
