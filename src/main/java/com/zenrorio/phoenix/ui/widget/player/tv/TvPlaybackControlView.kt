/*
 * A ConstraintLayout for TV playback that wraps a PlayerProgressBar timeline and a label showing
 * the time left until the programme ends. Callers set the programme bounds first, then push
 * playback positions through setProgress, which ignores them while an error is set. The thumb and
 * popup show only when there is neither an error nor double-tap rewind mode. Seek events from the
 * bar are passed to seekChangeListener as progress changes and confirmed positions.
 */
package com.zenrorio.phoenix.ui.widget.player.tv

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.zenrorio.phoenix.ui.widget.player.progressbar.PlayerProgressBar
import com.zenrorio.tricoloronline.mobile.R
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import valvovia.SeekChangeListener
import valvovia.SeekEvent

class TvPlaybackControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var seekChangeListener: SeekChangeListener? = null

    private val timelineProgress: PlayerProgressBar
    private val onAirTimeEndView: TextView

    private var currentProgress = DEFAULT_VALUE.toLong()
    private var endTime = DEFAULT_VALUE.toLong()

    /** The programme's bounds (epoch seconds) as the R8 UiEventHandler's case 8 sets them. */
    var startSeconds = DEFAULT_VALUE.toLong()
    /**
     * Delegates to endTime, so assigning it changes the remaining-time label but not the
     * timeline's max, which only setProgramBounds sets.
     */
    var endSeconds: Long by this::endTime
    val ppbTimelineProgress: PlayerProgressBar get() = timelineProgress
    val tvOnAirTimeEnd: TextView get() = onAirTimeEndView

    /** The timeline's error (none: null): progress waits while there is one. */
    fun setErrorState(error: Throwable?) {
        errorState = error != null
    }

    /**
     * Changing it re-evaluates thumb and popup visibility; setting the same value again does
     * nothing.
     */
    var doubleTapRewindMode = false
        set(value) {
            if (field != value) {
                field = value
                updateThumbVisibility()
            }
        }

    private var progressUpdatesEnabled: Boolean = true
    /**
     * progressUpdatesEnabled always holds its negation, so setProgress drops positions while this
     * is true.
     */
    var errorState = false
        set(value) {
            if (field != value) {
                field = value
                progressUpdatesEnabled = !value
                updateThumbVisibility()
            }
        }

    /**
     * findViewById needs the layout inflated with attachToRoot true first. The vals are assigned
     * here because their declarations have no initializer.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.widget_tv_playback_control, this, true)
        timelineProgress = findViewById(R.id.ppbTimelineProgress)
        onAirTimeEndView = findViewById(R.id.tv_on_air_time_end)
        timelineProgress.setPopupView(findViewById(R.id.progress_popup))
        timelineProgress.setOnSeekChangeListener(object : SeekChangeListener {
            override fun onSeekStop(event: SeekEvent) {
                seekChangeListener?.onSeekConfirmed(event.progress)
            }

            override fun onSeekProgress(event: SeekEvent) {
                seekChangeListener?.onProgressChanged(event.progress)
            }
        })
    }

    private fun updateThumbVisibility() {
        val visibleOnFocus = !errorState && !doubleTapRewindMode
        timelineProgress.setPopupVisible(visibleOnFocus)
        timelineProgress.setThumbVisibility(visibleOnFocus)
    }

    fun setProgress(time: Long) {
        if (progressUpdatesEnabled) {
            timelineProgress.run {
                setProgress(time)
                // The remaining-time label updates only while the user is not dragging the bar.
                if (!dragging) {
                    // Time left until the end, never negative.
                    val remains = (endTime - time).let { if (it < 0L) 0L else it }

                    val formatter = if (remains >= 3600L) {
                        DateTimeFormatter.ofPattern("H:mm:ss")
                    } else {
                        DateTimeFormatter.ofPattern("m:ss")
                    }

                    onAirTimeEndView.text = this@TvPlaybackControlView.context.getString(
                        R.string.end_time_template, formatter.format(
                            LocalDateTime.ofEpochSecond(
                                remains, 0, ZoneOffset.ofHours(0)
                            )
                        )
                    )
                }
                // Shows the timeline on every accepted position, even when the label update was
                // skipped.
                isVisible = true
            }
        }
    }

    /** The programme's bounds (epoch seconds): the timeline runs from its start to its end. */
    fun setProgramBounds(startSeconds: Long, endSeconds: Long) {
        endTime = endSeconds
        timelineProgress.setMin(startSeconds)
        timelineProgress.setMax(endSeconds)
    }

    fun setSecondProgressEnabled(value: Boolean) {
        timelineProgress.setEnableSecondProgress(value)
    }

    fun setSecondaryProgress(time: Long) {
        timelineProgress.setSecondProgress(time)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
