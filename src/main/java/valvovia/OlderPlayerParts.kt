package valvovia

import android.util.Size
import android.view.View
import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity
import com.zenrorio.util.architecture.UiText

/**
 * The first commit's older player generation as its live presenter (PlayerPresenter) calls it;
 * only the members it calls. Nothing in the first commit builds one of these players.
 */
interface Player2

/** A player drawing on a surface: its overlay view, whether it fills a wide screen, its scale mode. */
interface BasePlayer {
    val overlayView: View?
    val isWideScreen: Boolean
    fun setScaleMode(mode: SurfaceScaleMode)
}

/** The live channel's player: its qualities (auto or one chosen) and its events' state. */
interface TvPlayer : BasePlayer, Player2 {
    fun isAutoQuality(): Boolean
    fun setQuality(quality: ChannelItem2)
    fun resetQuality()
    fun currentQuality(): ChannelItem2?
    val events: TvPlayerEventSource
}

/** The live player's events, and the state they last gave. */
interface TvPlayerEventSource {
    val state: StateSource
}

/** What the live player plays now (PlayerControls2.getCurrentItem). */
interface StateSource : MediaItem

/** The live presenter's screen: [host] is its TvStreamingActivity. */
class DelegateAdapter(val host: Any) {
    /** Clears the poster before another one loads into it. */
    fun preparePoster() {
        (host as TvStreamingActivity).binding.shutterImage.setImageDrawable(null)
    }

    /** After a reset to live the screen shows the player's state again. */
    fun onReset() {
        (host as TvStreamingActivity).updatePlayerUi()
    }
}

/** The label of a video quality: its own text, else its height ("720p"). */
object QualityLabels {
    @JvmStatic
    fun labelFor(quality: ChannelItem2): UiText =
        UiText.Direct(quality.text ?: quality.size?.let { "${it.height}p" }.orEmpty())
}
