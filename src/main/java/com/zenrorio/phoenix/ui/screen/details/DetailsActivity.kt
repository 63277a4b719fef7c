package com.zenrorio.phoenix.ui.screen.details

import android.view.View
import android.view.Window

/**
 * The screen the IMA generation's ads presenter (valvovia.AdsPresenter) plays in: its UI thread and
 * window, where the presenter's events go and its player's poster. Written from the presenter's
 * calls; nothing in the build implements it (nothing constructs that presenter).
 */
interface DetailsActivity {
    val events: PlayerEvents
    val player: PlayerViews
    fun runOnUiThread(action: Runnable)
    fun getWindow(): Window
    fun qualityPanel(): QualityPanel

    /** The presenter's playback state (null when it has none). */
    fun handleEvent(state: valvovia.PlaybackState?)

    /** The screen's quality panel: the quality chosen, playing and shown (0 = auto). */
    interface QualityPanel {
        fun onQualitySelected(number: Int)
        fun setCurrentQuality(number: Int)
        fun setDisplayedQuality(number: Int)
    }

    /** The screen's player events (errors, start, completion, ads). */
    fun interface PlayerEvents {
        fun send(event: Any)
    }

    /** The screen's player views. */
    interface PlayerViews {
        val posterView: View?
    }
}
