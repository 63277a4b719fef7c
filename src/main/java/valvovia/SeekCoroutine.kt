package valvovia

/**
 * Every method reads playerHost.playbackController at call time, so it always acts on the host's
 * current controller rather than one captured at construction.
 */
class SeekCoroutine(
    private val playerHost: LayoutRenderer
) {
    // Applies the given offset to the playback controller and returns the result
    suspend fun seekToOffset(offset: Offset2) = applyOffset(playerHost.playbackController, offset)

    // Runs a position update for positionMs from the InputSource2.UserInput source
    suspend fun seekFromUserInput(positionMs: Long) {
        playerHost.playbackController.applyUpdate(InputSource2.UserInput, PositionUpdate(positionMs, null))
    }

    // Seeks to positionMs with the flag set to true
    suspend fun seekWithFlag(positionMs: Long) {
        playerHost.playbackController.seekTo(positionMs, true)
    }

    // Seeks to positionMs with the flag set to false
    suspend fun seekWithoutFlag(positionMs: Long) {
        playerHost.playbackController.seekTo(positionMs, false)
    }
}
