package valvovia

/**
 * Mode 0 requests playback info and then signals dismissal; any other mode reloads offers for the
 * current content.
 */
class RefreshCoroutine(private val owner: PurchaseViewModel, private val mode: Int) { 
    suspend operator fun invoke() {
        when (mode) {
            0 -> {
                owner.requestPlaybackInfo(owner.getContent())
                owner.dismissChannel.offer(Unit)
            }
            else -> {
                val content = owner.getContent()
                owner.loadOffers(content)
            }
        }
    }
}
