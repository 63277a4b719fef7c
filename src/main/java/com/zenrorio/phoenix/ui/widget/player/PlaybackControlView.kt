/*
 * Player timeline control that inflates its layout, then sets up the progress bar with its popup,
 * a minimum of zero and a seek listener built around this view. setError switches the bar between
 * normal and error modes. On error it turns seeking, progress and the bar's enabled state off
 * together, and it turns them back on when the error is cleared.
 */
package com.zenrorio.phoenix.ui.widget.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenrorio.phoenix.ui.widget.player.progressbar.PlayerProgressBar
import com.zenrorio.tricoloronline.mobile.R
import kotlin.time.Duration
import valvovia.PlaybackSeekListener
import valvovia.SeekChangeListener

class PlaybackControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs) {

    val timeToEnd: TextView
    private val timelineProgress: PlayerProgressBar

    /** The timeline's bar (the overlay's timeline presenter drives it). */
    val ppbTimelineProgress: PlayerProgressBar get() = timelineProgress

    var timeSource: Duration? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_player_playback_control, this, true)
        timelineProgress = findViewById(R.id.ppbTimelineProgress)
        timelineProgress.setPopupView(findViewById(R.id.progress_popup))
        timeToEnd = findViewById(R.id.timeToEnd)
        timelineProgress.setMin(0)
        timelineProgress.setOnSeekChangeListener(PlaybackSeekListener(this))
    }

    /**
     * Declared after the init block, so it is set to null after init runs; a value assigned during
     * init would be overwritten.
     */
    var seekChangeListener: SeekChangeListener? = null

    private var error = false

    fun setAdMarkers(list: List<Long>) {
        timelineProgress.setAdMarkers(list)
    }

    fun setError(error: Boolean) {
        // A repeated value returns early: calling setError(true) twice changes nothing the second
        // time.
        if (error == this.error)
            return
        this.error = error
        val newValue = !this.error
        timelineProgress.seekable = newValue
        if (newValue != timelineProgress.seekable) {
            timelineProgress.seekable = newValue
        }
        timelineProgress.setEnableProgress(newValue)
        timelineProgress.isEnabled = newValue
    }
}
