package valvovia

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.zenrorio.phoenix.ui.screen.parentControl.input.ParentInputPinArgs
import com.zenrorio.tricoloronline.mobile.R

// The parts the R8 function-reference bag UiEventHandler names that stand nowhere else.

/**
 * Applies a live overlay state once the overlay's running transition ends: [kind] 0 the strip's
 * lists ([first] the state, [second] its RecyclerTransitionController; UiEventHandler case 9), 1 the
 * toolbar's texts ([first] its ToolbarTransitionController, [second] the state; case 7).
 */
class DeferredStateListener(
    private val motionLayout: MotionLayout,
    private val first: Any,
    private val second: Any,
    private val kind: Int,
) : MotionLayout.TransitionListener {
    override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
        motionLayout.removeTransitionListener(this)
        if (kind == 0) {
            UiEventHandler(1, second, RecyclerTransitionController::class.java, "processState", "", 0, 9).invoke(first)
        } else {
            UiEventHandler(1, first, ToolbarTransitionController::class.java, "processState", "", 0, 7).invoke(second)
        }
    }

    override fun onTransitionStarted(layout: MotionLayout?, startId: Int, endId: Int) = Unit
    override fun onTransitionChange(layout: MotionLayout?, startId: Int, endId: Int, progress: Float) = Unit
    override fun onTransitionTrigger(layout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) = Unit
}

/** Takes a list position (UiEventHandler case 15's receiver). */
fun interface PositionReceiver {
    fun accept(position: Int?)
}

/** Where an ad's link was clicked: the showcase's ads or TVIS. */
enum class DetailsAction { Vitrine, Tvis }

/** The ad click log's level, read where a log is planted (UiEventHandler case 13). */
object TrackerLog {
    val level: Int = android.util.Log.DEBUG
}

/** A film overlay's visibility: shown ([isVisible]) unless the player failed. */
data class VisibilityEvent(val isVisible: Boolean, val flags: Int)

/** Whether the film plays (the overlay's playing flag). */
data class PlayerState(val isPlaying: Boolean = false)

/** The details screens' progress and error texts. */
object SeriesNavigator {
    /** Hides the progress shown in [view] (its progress bars). */
    @JvmStatic
    fun hideProgress(view: View) {
        if (view is ProgressBar) view.visibility = View.GONE
        if (view is ViewGroup) for (i in 0 until view.childCount) hideProgress(view.getChildAt(i))
    }

    /** The text of [error] a screen shows. */
    @JvmStatic
    fun errorMessage(fragment: Fragment, error: Throwable): String = StateFactory2.describe(error, fragment.requireContext())

    /** Closes [statement], keeping [cause] as the error when closing fails too (`use`'s close). */
    @JvmStatic
    fun closeStatement(statement: AutoCloseable, cause: Throwable?) {
        if (cause == null) statement.close() else try { statement.close() } catch (e: Throwable) { cause.addSuppressed(e) }
    }
}

/** Navigation of a fragment's screen. */
object FragmentNavigation {
    @JvmStatic
    fun navigate(fragment: Fragment, directions: NavDirections) = fragment.findNavController().navigate(directions)
}

/** To the PIN check of content (its [args]). */
data class ParentInputPinRoute(val args: ParentInputPinArgs) : NavDirections {
    override val actionId: Int get() = R.id.parentInputPin
    override val arguments: Bundle get() = bundleOf("args" to args)
}

/** To the offer to set a parental PIN, for the film [metadataId] (its content [contentId]). */
data class ParentPinRoute(val metadataId: String?, val contentId: String?) : NavDirections {
    override val actionId: Int get() = R.id.parent_pin_install_with_notification
    override val arguments: Bundle get() = bundleOf("metadataId" to metadataId, "contentId" to contentId)
}

/** A dialog's [title] and buttons; [flags] of the R8 default arguments. */
data class TitleArgs(val flags: Int, val title: String, val positive: String, val negative: String?, val cancelable: Boolean)

/** Dialogs of the details screens. */
object NodeInvalidator {
    /** The action dialog [requestCode] with [text] under the [args]' title. */
    @JvmStatic
    fun create(requestCode: Int, text: String, args: TitleArgs): DialogFragment = actionDialog(requestCode, text) {
        title = args.title
        positiveButtonText = args.positive
        negativeButtonText = args.negative
        cancellable = args.cancelable
    }
}

object InteractionsRouter {
    @JvmStatic
    fun showDialog(fragmentManager: FragmentManager, dialog: DialogFragment, tag: String) = dialog.show(fragmentManager, tag)
}
