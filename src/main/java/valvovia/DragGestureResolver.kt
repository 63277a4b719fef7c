package valvovia

/**
 * The kind picks the behaviour: 0 holds an OffsetRef in captured, and 1 holds a
 * PointerInputChange.
 */
public class DragGestureResolver private constructor(
    private val kind: Int,
    private val timeoutMillis: Long,
    private val captured: Any,
) : suspend (PointerEventScope) -> Any? {

    // Decides whether a press turns into a drag, a release or a cancellation.
    public constructor(timeoutMillis: Long, offsetRef: OffsetRef) : this(0, timeoutMillis, offsetRef)

    // Waits for a press that comes at least 40 ms after the given one.
    public constructor(down: PointerInputChange) : this(1, 0L, down)

    override suspend fun invoke(scope: PointerEventScope): Any? =
        when (kind) {
            0 -> resolveDrag(scope, captured as OffsetRef)
            else -> awaitSecondDown(scope, captured as PointerInputChange)
        }

    private suspend fun resolveDrag(scope: PointerEventScope, offsetRef: OffsetRef): AwaitPointerEventKey {
        // Drag needs both a change within timeoutMillis and an offset that was actually recorded.
        val change: PointerInputChange? = scope.withTimeoutOrNull(timeoutMillis, OffsetRefAction(offsetRef, 2))
        // Without the sign bits, a packed (NaN, NaN) pair means that no offset was recorded.
        if (change != null && (offsetRef.value and 0x7fffffff7fffffffL) != 9205357640488583168L) {
            return AwaitPointerEventKey.Drag
        }
        // Otherwise the last change decides the result. An up is consumed and reported as Up, and
        // anything else cancels.
        val last = scope.pointerNode.currentEvent.changes.N()
        return if (changedToUp(last)) {
            last.consume()
            AwaitPointerEventKey.Up
        } else {
            AwaitPointerEventKey.Cancel
        }
    }

    private suspend fun awaitSecondDown(scope: PointerEventScope, down: PointerInputChange): PointerInputChange {
        val downTime = down.uptimeMillis
        scope.viewConfiguration
        val minUptime = downTime + 40L
        var change: PointerInputChange
        // Earlier presses are skipped. For example, with the first down at 1000 ms, a press at
        // 1030 is ignored and one at 1040 returns.
        do {
            change = scope.awaitDown()
        } while (change.uptimeMillis < minUptime)
        return change
    }
}
