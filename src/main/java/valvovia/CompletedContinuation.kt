/*
 * Data class pairing a result with four optional fields, all defaulting to null; equality compares
 * all five.
 */
package valvovia

public data class CompletedContinuation(
    @JvmField public val result: Any?,
    @JvmField public val cancelHandler: CancellationHandler? = null,
    @JvmField public val onCancellation: BooleanOperation? = null,
    @JvmField public val idempotentResume: Any? = null,
    @JvmField public val cancelCause: Throwable? = null
)
