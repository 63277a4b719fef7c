package valvovia

import com.zenrorio.phoenix.ui.widget.player.progressbar.PlayerProgressBar

/** A seek on a player progress bar: where its progress and second (buffered) progress stand. */
data class SeekEvent(
    val seekBar: PlayerProgressBar,
    val progress: Long,
    val secondProgress: Long,
    val fromUser: Boolean,
)

/** Which way a tap on a non-seekable bar points from the current progress. */
enum class SeekDirection { Fwd, Rwd }

/** Hears a player progress bar's seeks: a drag's start, moves and end, or a tap's direction. */
interface SeekChangeListener {
    fun onSeekStart(event: SeekEvent) = Unit
    fun onSeekProgress(event: SeekEvent) = Unit
    fun onSeekStop(event: SeekEvent) = Unit
    fun onSeekDirection(direction: SeekDirection) = Unit
    /** The user let go of the thumb at [position] (the TV timeline's name for a finished seek). */
    fun onSeekConfirmed(position: Long) = Unit
    fun onProgressChanged(progress: Long) = Unit
}

/** A NaN or infinite value as null, any other value as it is. */
fun Float.toSafeFloat(): Float? = takeIf { it.isFinite() }

/** Reports a misconfigured view (e.g. a thumb drawable it cannot draw) to the log. */
object ErrorReporter {
    fun report(message: String) {
        android.util.Log.e("ErrorReporter", message)
    }
}

/** Attribute sets of the app's own views (R.styleable arrays). */
object StyleableIds {
    val playerProgressBar: IntArray get() = com.zenrorio.tricoloronline.mobile.R.styleable.PlayerProgressBar
    val playerToolbar: IntArray get() = com.zenrorio.tricoloronline.mobile.R.styleable.PlayerToolbar
    @JvmField val loadingButton: IntArray = com.zenrorio.tricoloronline.mobile.R.styleable.LoadingButton
    @JvmField val squareCardView: IntArray = com.zenrorio.tricoloronline.mobile.R.styleable.SquareCardView
    @JvmField val fullscreenErrorTextView: IntArray = com.zenrorio.tricoloronline.mobile.R.styleable.FullscreenErrorTextView
    @JvmField val illustratedErrorView: IntArray = com.zenrorio.tricoloronline.mobile.R.styleable.IllustratedErrorView
    @JvmField val feedHeader: IntArray = com.zenrorio.tricoloronline.mobile.R.styleable.FeedHeaderView
    @JvmField val threeStateSwitch: IntArray = com.zenrorio.tricoloronline.mobile.R.styleable.ThreeStateSwitch
}
