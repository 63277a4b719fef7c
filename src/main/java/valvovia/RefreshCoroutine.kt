/*
 * A coroutine block, selected by mode, that either requests playback info and then signals
 * dismissal, or loads offers for the owner's current content.
 */
package valvovia

class RefreshCoroutine(private val owner: PurchaseViewModel, private val mode: Int) : Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?> { 
    /** The R8 form's constructor (SeriesDetailHandler): launched as a coroutine block. */
    constructor(owner: PurchaseViewModel, completion: kotlin.coroutines.Continuation<*>?, mode: Int) : this(owner, mode)

    /**
     * Wraps the suspending invoke so it can be called through the Function2 signature with an
     * explicit continuation.
     */
    private val block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { invoke() }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: kotlinx.coroutines.CoroutineScope, continuation: kotlin.coroutines.Continuation<Unit>): Any? =
        (block as Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?>).invoke(scope, continuation)

    suspend operator fun invoke() {
        when (mode) {
            0 -> {
                owner.requestPlaybackInfo(owner.getContent())
                // Dismissal is offered only after requestPlaybackInfo has returned.
                owner.dismissChannel.offer(Unit)
            }
            else -> {
                val content = owner.getContent()
                owner.loadOffers(content)
            }
        }
    }
}
