package valvovia

import com.zenrorio.phoenix.ui.widget.player.PlaybackControlView

/** Hands the timeline bar's seeks on to whoever listens to the playback controls. */
internal class PlaybackSeekListener(private val view: PlaybackControlView) : SeekChangeListener {
    override fun onSeekStart(event: SeekEvent) { view.seekChangeListener?.onSeekStart(event) }
    override fun onSeekProgress(event: SeekEvent) { view.seekChangeListener?.onSeekProgress(event) }
    override fun onSeekStop(event: SeekEvent) { view.seekChangeListener?.onSeekStop(event) }
    override fun onSeekDirection(direction: SeekDirection) { view.seekChangeListener?.onSeekDirection(direction) }
}
