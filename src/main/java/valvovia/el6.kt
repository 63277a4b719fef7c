/*
 * Abstract list node tied to the job held in e, which must be assigned before getParent, q or
 * toString runs because j() throws while it is null. q() detaches the node from the job. When the
 * job's state is this node itself, it swaps that state out by compare-and-swap. When the state is
 * another m96 with a non-null a(), it unlinks the node from that list. Subclasses supply k() and
 * l().
 */
package valvovia

import sun.misc.Unsafe

abstract class el6 : ld7(), ov2, m96 {
    @JvmField
    var e: jl6? = null

    final override fun a(): te8? = null

    open fun getParent(): cl6 = j()

    final override fun isActive(): Boolean = true

    fun j(): jl6 =
        e ?: throw UninitializedPropertyAccessException("lateinit property job has not been initialized")

    final override fun q() {
        val job = j()
        // The state is read again whenever a compare-and-swap below loses to a concurrent change.
        while (true) {
            val state = job.Q()
            if (state !is el6) {
                if (state is m96 && state.a() != null) {
                    // Unlink this node from the list it belongs to.
                    while (true) {
                        val next = f()
                        if (next is eca) return
                        if (next === this) return
                        next as ld7
                        val unsafe: Unsafe = c20.a
                        val removedOffset = ld7.d
                        var removed = unsafe.getObjectVolatile(next, removedOffset) as eca?
                        if (removed == null) {
                            // When next has no eca stored yet, one wrapping next is created and
                            // written before the swap is attempted.
                            removed = eca(next)
                            unsafe.putObjectVolatile(next, removedOffset, removed)
                        }
                        do {
                            if (c20.a.compareAndSwapObject(this, ld7.b, next, removed)) {
                                next.d()
                                return
                            }
                        } while (c20.a.getObjectVolatile(this, ld7.b) === next)
                    }
                }
                return
            }
            if (state !== this) return
            // This node is the job's only state: replace it with the empty active state.
            val empty = ha2.j
            do {
                if (c20.a.compareAndSwapObject(job, jl6.c, state, empty)) return
            } while (c20.a.getObjectVolatile(job, jl6.c) === state)
        }
    }

    final override fun toString(): String =
        StringBuilder(javaClass.simpleName).append('@').append(ha2.f0(this)).append("[job@")
            .append(ha2.f0(j())).append(']').toString()

    abstract fun k(): Boolean

    abstract fun l(cause: Throwable)
}
