/*
 * Waits positionMs through ApplicationProvider.delay, then either reports a load failure (kind 0)
 * or runs one progress tick on the owner's player controller. A tick acts only while the playback
 * state is Ready or Buffering. When the player is ready, playing, not past the end and in a
 * StatusObjects status, it hands the current position to the callbacks, seeks the player there and
 * advances the stored position. For catch-up or VOD streams it raises the end-of-data callback
 * once near the end, then asks the tracking controller to schedule the next tick.
 */
package valvovia

internal class PlaybackProgressUpdate(
  private val positionMs: Long,
  private val owner: AdsTrackingController,
  private val kind: Int,
) : suspend () -> Unit {
  override suspend fun invoke() {
    ApplicationProvider.delay(positionMs)
    // Kind 0 returns right after the failure call, so no further tick is scheduled from here.
    if (kind == 0) {
      owner.playerController.onLoadFailed2()
      return
    }
    val controller = owner.playerController
    var tag = controller.tag
    var value = controller.playbackState.value
    if (value !== PlayerStatus.Ready && controller.playbackState.value !== PlayerStatus.Buffering) {
      // Leaving here also skips the rescheduling at the end, so ticks stop until something else
      // schedules them again.
      return
    }
    val currentPosition = controller.currentPosition
    if (currentPosition != null) {
      val endPosition = controller.endPosition
      if (endPosition != null) {
        val position = currentPosition.toInt()
        val end = endPosition.toInt()
        if (controller.playbackState.value === PlayerStatus.Ready && controller.isPlaying.value as Boolean &&
          position <= end && controller.currentStatus() is StatusObjects) {
          if (tag != null) {
            logger
          }
          val callbacks = controller.callbacks
          if (callbacks != null) {
            val seekPosition = position.toLong()
            callbacks.onPositionChanged.invoke(seekPosition)
            callbacks.playerProvider.invoke().seekTo(seekPosition)
          }
          // The stored position grows only while it is below the end, so it stops once it equals
          // the end position.
          if (position < end) {
            val latestPosition = controller.currentPosition
            if (latestPosition != null) {
              controller.currentPosition = latestPosition + 1
            }
          }
        }
        val player = controller.player
        var streamType: StreamType? = null
        if (player != null) {
          streamType = TrackUtils.getStreamType(player, TrackUtils.currentStreamInfo(player))
        }
        if (streamType === StreamType.CatchUpOrVOD) {
          val currentPlayer = controller.player
          if (currentPlayer != null && currentPlayer.playWhenReady) {
            // Fires once near the end: with end 1000 and position 945 the gap is 55, within 60,
            // and eodReached then blocks repeats on later ticks.
            if (end - position <= 60 && !controller.eodReached) {
              logInfo(tag, "onProgressChanged: onEodReached")
              controller.eodReached = true
              val callbacks = controller.callbacks
              if (callbacks != null) {
                callbacks.onEodReached.invoke()
              }
            }
          }
        }
      }
    }
    AdsTrackingController.scheduleUpdate(controller.trackingController, progressUpdateInterval, 2)
  }
}
