package valvovia

import android.view.View
import com.zenrorio.phoenix.ui.screen.details.TvStreamingActivity
import com.zenrorio.util.architecture.UiText

// The older player generation's parts under the names the live presenter (PlayerPresenter) calls them.
// Its TvPlayer is PlayerImpl, the content player; what it plays (events.state) is the item PlayerImpl holds.

fun PlayerImpl.setQuality(quality: QualityTrack) = setPreferredQuality(quality)

fun PlayerImpl.resetQuality() = resetPlaybackMode()

val PlayerImpl.events: PlayingItemHolder get() = adsManagerHolder

val PlayingItemHolder.state: MediaItem get() = currentItem

/** Cropped to fill a wide screen. */
val BasePlayer.isWideScreen: Boolean get() = isCropEnabled

fun BasePlayer.setScaleMode(mode: SurfaceScaleMode) =
    setVideoRatio(if (mode == SurfaceScaleMode.SurfaceFitScreenWithCrop) SurfaceType.SurfaceFitScreenWithCrop else SurfaceType.SurfaceBestFit)

/** Clears the poster before another one loads into it. */
fun DelegateAdapter.preparePoster() = (host as TvStreamingActivity).binding.shutterImage.setImageDrawable(null)

/** After a reset to live the screen shows the player's state again. */
fun DelegateAdapter.onReset() = (host as TvStreamingActivity).updatePlayerUi()

/** The live presenter's name for [QualityLabels.fromQuality]. */
fun QualityLabels.labelFor(quality: QualityTrack): UiText = fromQuality(quality)
