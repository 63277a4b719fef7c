/*
 * Wraps an rn2, passes each overridden rn2 method straight to the delegate, and adds a stop/finish
 * gate that coroutines can suspend on through the shared signal object. markStopped and
 * markFinished set their flag and then touch the signal. awaitStop waits only while neither flag
 * is set. awaitAndReset clears both flags after its signal call, so the gate can be used again.
 */
package valvovia

internal class GatedDensity(
    private val delegate: rn2
) : rn2 {

    private var isStopped = false
    private var isFinished = false
    private val signal = i68()

    fun markStopped() {
        isStopped = true
        if (signal.g()) {
            signal.b(null)
        }
    }

    fun markFinished() {
        isFinished = true
        if (signal.g()) {
            signal.b(null)
        }
    }

    suspend fun awaitStop(): Boolean {
        if (!isStopped && !isFinished) {
            // Wait until markStopped or markFinished releases the lock
            signal.f(null)
            signal.b(null)
        }

        // This is false when only markFinished ran, which lets callers tell a finish apart from a
        // stop.
        return isStopped
    }

    suspend fun awaitAndReset() {
        signal.f(null)
        isStopped = false
        isFinished = false
    }

    override fun f(): Float = delegate.f()
    override fun p0(): Float = delegate.p0()

    override fun m0(value: Float): Float = delegate.m0(value)
    override fun l0(value: Int): Float = delegate.l0(value)
    override fun w0(dpi: Float): Float = delegate.w0(dpi)
    override fun H0(dimension: Long): Long = delegate.H0(dimension)
    override fun T(size: Long): Float = delegate.T(size)
    override fun A(value: Float): Long = delegate.A(value)
    override fun R(dimension: Float): Int = delegate.R(dimension)
    override fun q(size: Long): Long = delegate.q(size)
    override fun p(value: Float): Long = delegate.p(value)
    override fun s(size: Long): Float = delegate.s(size)
}
