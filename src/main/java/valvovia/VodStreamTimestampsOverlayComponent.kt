package valvovia

import android.view.View
import android.widget.TextView
import com.zenrorio.phoenix.core.model.api.vod.StreamTimestampResp

/** What a button of the stream's marks asks: skip the mark, or go to the next episode. */
enum class SkipAction { SkipClicked, NextEpisodeClicked }

/**
 * The stream's marks over the film or episode ([StreamTimestampResp]: intro, recap, credits): in an
 * intro or recap a "skip" button ([skipTo]: the mark's end, seconds), in the credits of an episode
 * with one after it a "next episode" button.
 */
data class StreamTimestampsState(val skipTo: Long?, val nextEpisode: Boolean) {
    companion object {
        /** The state at [position] (seconds) among [timestamps]; [hasNextEpisode]: an episode follows. */
        fun of(timestamps: List<StreamTimestampResp>, position: Long, hasNextEpisode: Boolean): StreamTimestampsState {
            val current = timestamps.firstOrNull { position >= (it.startTime ?: Long.MAX_VALUE) && position < (it.endTime ?: Long.MIN_VALUE) }
            val credits = current?.type == CREDITS
            return StreamTimestampsState(current?.endTime?.takeIf { !credits }, credits && hasNextEpisode)
        }

        const val CREDITS = "credits"
    }
}

/**
 * The overlay's buttons of the stream's marks ([binding]: root, the skip button, the next-episode
 * button); a click goes to [onClick]. They show whatever the overlay's fade.
 */
class VodStreamTimestampsOverlayComponent(
    private val binding: TextViewsBinding,
    private val onClick: (SkipAction) -> Any?,
) : TouchOverlayListener {

    /** The overlay's state of the marks. */
    class State(val timestamps: StreamTimestampsState)

    override val view: View get() = binding.root

    init {
        binding.primary.setOnClickListener { onClick(SkipAction.SkipClicked) }
        binding.secondary.setOnClickListener { onClick(SkipAction.NextEpisodeClicked) }
    }

    fun processState(state: State) {
        binding.primary.visibility = if (state.timestamps.skipTo != null) View.VISIBLE else View.GONE
        binding.secondary.visibility = if (state.timestamps.nextEpisode) View.VISIBLE else View.GONE
    }

    override fun onReset() = Unit

    override fun onHidden() = Unit

    override fun onEvent(event: DoubleTapEvent) = Unit

    override fun onStateChanged(state: OverlayState) = Unit

    override fun onPosition(action: DeferredAction?) = Unit

    override fun isInteractive(): Boolean = binding.primary.visibility == View.VISIBLE || binding.secondary.visibility == View.VISIBLE

    override fun onVisibilityChanged(hidden: Boolean) = Unit
}
