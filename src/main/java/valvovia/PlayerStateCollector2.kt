/*
 * Feeds one ExoPlayer state into a producer channel, with flowOffset choosing which one. The
 * choices are playback end, timeline, negated playWhenReady, track list, or isPlaying for any
 * other value. Each branch first handles the current state, then adds a listener and suspends in
 * awaitClose until the channel closes. When that happens the listener is removed, so the player
 * stops calling into the closed producer.
 */
package valvovia

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

class PlayerStateCollector(
    private val player: ExoPlayer,
    private val flowOffset: Int
) {

    suspend fun invoke(producer: ProducerScope<Any?>) {
        when (this.flowOffset) {
            0 -> {
                // 4 is the "ended" playback state
                if (player.playbackState == 4) {
                    // The send runs in a launched child coroutine, so adding the listener does not
                    // wait on channel capacity.
                    producer.launch { producer.send(Unit) }
                }
                val listener = PlaybackEndedListener(producer)
                player.addListener(listener)
                producer.awaitClose { player.removeListener(listener) }
            }
            1 -> {
                val timelineCallback = TimelineCallback(2, player, producer)
                // Runs the callback once on the current timeline before the listener is attached.
                timelineCallback.invoke(player.currentTimeline)
                val listener = TimelineListener(timelineCallback, player)
                player.addListener(listener)
                producer.awaitClose { player.removeListener(listener) }
            }
            2 -> {
                // The inverse is sent: false when the player is set to play when ready.
                val negatedPlayWhenReady = !player.playWhenReady
                producer.send(negatedPlayWhenReady)
                val listener = PlayWhenReadyListener(producer)
                player.addListener(listener)
                producer.awaitClose { player.removeListener(listener) }
            }
            3 -> {
                val trackList = PlayerExtensions.trackList(player)
                // A null track list sends nothing, so the first value then has to come from the
                // listener.
                if (trackList != null) {
                    producer.send(trackList)
                }
                val listener = TracksListener(player, producer)
                player.addListener(listener)
                producer.awaitClose { player.removeListener(listener) }
            }
            else -> {
                // Any flowOffset outside 0 to 3, negatives included, lands here.
                val isPlayingState = player.isPlaying
                producer.send(isPlayingState)
                val listener = IsPlayingListener(producer)
                player.addListener(listener)
                producer.awaitClose { player.removeListener(listener) }
            }
        }
    }
}
