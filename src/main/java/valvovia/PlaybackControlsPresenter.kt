/*
 * Drives a playback control view as a touch overlay, showing the timeline only when two flags
 * allow it: the content has a known duration and is not an ad, and no scrubbing is in progress.
 * bindState pushes each progress event into the progress bar, the remaining-time label, the ad
 * markers and the error state. The seek listener installed at construction toggles scrubbing and
 * forwards the seek start and target to the seek callbacks. Overlay state changes are only stored
 * here, and bindState reads them when visibility flips.
 */
package valvovia

import android.view.View
import com.zenrorio.phoenix.ui.widget.player.PlaybackControlView
import com.zenrorio.tricoloronline.mobile.R
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import com.zenrorio.phoenix.ui.screen.player.overlay.components.ProgressComponent
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

class PlaybackControlsPresenter(
    private val controlView: PlaybackControlView, seekSource: SeekCallbacks
) : TouchOverlayListener {

    private val controlsRoot: PlaybackControlView = controlView
    /**
     * This is the last overlay state seen. bindState treats ordinals 0 and 2 as visible when the
     * controls flag changes.
     */
    private var state: OverlayState = OverlayState.Shown
    private var scrubbing = false
    private var controlsVisible = false
    private var listener: DeferredAction? = null

    init {
        // Starting a drag hides the controls through setScrubbing. Releasing the drag restores
        // them and seeks to the drag's progress.
        controlView.seekChangeListener = object : SeekChangeListener {
            override fun onSeekStart(event: SeekEvent) {
                setScrubbing(true)
                seekSource.onSeekStarted()
            }

            override fun onSeekStop(event: SeekEvent) {
                setScrubbing(false)
                seekSource.onSeekTo(event.progress)
            }
        }
    }

    override val view: View
        get() = controlsRoot

    override fun onReset() = Unit

    override fun onHidden() = Unit

    override fun onStateChanged(newState: OverlayState) {
        if (newState != state) {
            state = newState
            if (newState == OverlayState.FadingIn) {
                controlsRoot.ppbTimelineProgress.updatePopupText()
            }
        }
    }

    override fun onEvent(event: DoubleTapEvent) = Unit

    override fun onPosition(action: DeferredAction?) {
        listener = action
    }

    /**
     * Touches count only while bindState has marked the controls visible and neither a drag nor
     * covering content is active.
     */
    override fun isInteractive(): Boolean = controlsVisible && !scrubbing

    /** The overlay's content hidden (e.g. a sheet opened over it): the timeline hides too. */
    override fun onVisibilityChanged(hidden: Boolean) = setScrubbing(hidden)

    /**
     * Uses INVISIBLE rather than GONE, so the view keeps its layout space. The view becomes
     * VISIBLE only when not scrubbing and while controlsVisible is true.
     */
    fun setScrubbing(scrubbing: Boolean) {
        this.scrubbing = scrubbing
        val visibility = if (!scrubbing && controlsVisible) View.VISIBLE else View.INVISIBLE
        controlsRoot.visibility = visibility
    }

    fun bindState(playbackState: ProgressComponent.ViewEvent) {
        // This is null when the event carries no duration. In that case the remaining-time label
        // is cleared and the controls are hidden.
        val duration = playbackState.duration?.totalSeconds?.seconds
        val progress = playbackState.position
        val control = controlView
        control.timeSource = duration
        val progressBar = control.ppbTimelineProgress
        if (duration != null) {
            progressBar.setMax(duration.toLong(DurationUnit.SECONDS))
            progressBar.setProgress(progress)
            // The label is refreshed only while the timeline is not being dragged.
            if (!control.ppbTimelineProgress.dragging) {
                val timeToEnd = control.timeToEnd
                val secondsLeft = duration.toLong(DurationUnit.SECONDS) - progress
                // Remaining seconds are formatted as a UTC time of day from the epoch. For
                // example, 3725 seconds gives 1:02:05 and 125 gives 2:05. At 86400 seconds or
                // more, the hour wraps to 0.
                val pattern = if (secondsLeft >= 3600) "H:mm:ss" else "m:ss"
                val formatted = DateTimeFormatter.ofPattern(pattern)
                    .format(LocalDateTime.ofEpochSecond(secondsLeft, 0, ZoneOffset.ofHours(0)))
                val string = control.context.getString(R.string.end_time_template, formatted)
                timeToEnd.text = string
            }
        } else {
            if (!progressBar.dragging) {
                val timeToEnd = control.timeToEnd
                timeToEnd.text = null
            }
        }
        // Markers may be AdvertisementMarker objects or raw Long positions; anything else is
        // dropped.
        control.setAdMarkers(playbackState.adMarkers.mapNotNull { (it as? AdvertisementMarker)?.position ?: (it as? Long) })
        control.setError(playbackState.isError)
        // Controls show only for content with a known duration that is not an ad.
        val visible = duration != null && !playbackState.isAds
        // Visibility is written here only when the computed flag flips, and onStateChanged never
        // touches it.
        if (controlsVisible != visible) {
            state.toString()
            controlsVisible = visible
            controlsRoot.visibility = if (visible && (!scrubbing)) {
                val ordinal = state.ordinal
                if (ordinal != 0 && ordinal != 2) View.GONE else View.VISIBLE
            } else {
                // GONE collapses the layout space, unlike the INVISIBLE used while scrubbing.
                View.GONE
            }
        }
    }

    private companion object {
        private val TAG = PlaybackControlsPresenter::class.simpleName
    }
}
