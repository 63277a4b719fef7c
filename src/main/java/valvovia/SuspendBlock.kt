package valvovia

// Runs the wrapped suspending action; the kind only tells which receiver the block was made for.
class SuspendBlock(
    val kind: Int,
    val action: suspend () -> Unit
) : suspend (Any?) -> Unit {

    /** A mapping block's transform (FlowPipeline's kind 1: each value through it, a null is dropped). */
    var transform: ((Any?) -> Any?)? = null

    constructor(kind: Int, transform: (Any?) -> Any?, completion: kotlin.coroutines.Continuation<*>?) : this(kind, {}) {
        this.transform = transform
    }

    /**
     * The receiver is ignored, and only the stored action runs.
     */
    override suspend fun invoke(receiver: Any?) {
        action()
    }
}
