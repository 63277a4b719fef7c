package valvovia

/**
 * The action a component of [PlayerOverlayController] calls to hide the overlay (e.g. the bottom
 * bar before it opens the settings sheet). [id] is the call site's number in the overlay.
 */
class DeferredAction(private val controller: PlayerOverlayController, val id: Int) : () -> Unit {
    override fun invoke() {
        controller.setFaded(true)
    }
}
