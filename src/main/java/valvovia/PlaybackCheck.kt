/*
 * A callable that evaluates a combined playback condition on owner for kind 0 and returns
 * owner.checkReady() for any other kind.
 */
package valvovia

public class PlaybackCheck(
    val owner: PlayerState,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> owner.state.value != owner.player.getSourceId() || owner.timer.lastTimestamp() != Long.MIN_VALUE || owner.isPlaying.value
            else -> owner.checkReady()
        }
    }
}
