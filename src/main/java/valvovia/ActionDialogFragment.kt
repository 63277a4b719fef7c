package valvovia

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog as CompatAlertDialog
import androidx.core.os.bundleOf
import com.zenrorio.tricoloronline.mobile.R
import org.greenrobot.eventbus.EventBus

/**
 * Shows an alert built entirely from the fragment arguments; button taps and cancellation are
 * reported back as fragment results (ACTION_KEY and the request code) and on the EventBus
 * (DialogActionEvent).
 */
internal class ActionDialogFragment : BaseDialogFragment() {
    private val actionArgs: ActionArgs by lazy { requireArguments().getArguments() }

    override fun onCreateDialog(): Dialog = CompatAlertDialog.Builder(
        requireContext(),
        // The app's dark dialog style (its buttons take the light colorLighten100).
        R.style.AlertDialogsStyleDark
    )
        .create()
        .apply {
            // A null or empty title leaves the dialog untitled.
            requireArguments().getString("action-title")?.let { if (it.isNotEmpty()) setTitle(it) }
            requireArguments().getString("action-message")?.let {
                if (it.isNotEmpty()) {
                    // The message is stored on the alert and also pushed to its view when that
                    // view already exists.
                    setMessage(it)
                }
            }

            // This pass only registers click handlers and never calls getButton.
            configureButtons(true)

            // Button colors can only be applied once the dialog has created its buttons
            setOnShowListener { configureButtons(false) }
        }

    fun CompatAlertDialog.configureButton(
        text: String?,
        buttonId: Int,
        withClick: Boolean,
        color: Int?,
    ) {
        // A null or empty label means the button is neither added nor colored.
        if (text.isNullOrEmpty()) return

        if (withClick) {
            setButton(
                buttonId,
                text,
                { _, which ->
                    requireActivity().supportFragmentManager.setFragmentResult("$ACTION_KEY${actionArgs.code}", ActionArgs(actionArgs.code).toBundle())
                    // The screens hear the answer on the EventBus (their onDialogAction); a positive answer
                    // of a dialog made to close its screen also goes back.
                    EventBus.getDefault().post(DialogActionEvent(actionArgs.code, which))
                    if (which == DialogInterface.BUTTON_POSITIVE && requireArguments().getBoolean("action-close")) {
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                }
            )
        } else {
            val context = this.context
            // Without an explicit color, the theme's colorLighten100 is used.
            getButton(buttonId).setTextColor(color ?: context.getColor(ThemeUtils.resolveThemeResource(context, R.attr.colorLighten100, R.color.lighten100)))
        }
    }

    fun CompatAlertDialog.configureButtons(withClick: Boolean) {
        val positiveButtonText = requireArguments().getString("action-positive")
        // getInt returns 0 for a missing key, so 0 means "no color" and cannot be requested as a
        // real color.
        val positiveButtonColor = requireArguments().getInt("positive_color_button").takeIf { it != 0 }
        configureButton(positiveButtonText, DialogInterface.BUTTON_POSITIVE, withClick, color = positiveButtonColor)

        val negativeButtonText = requireArguments().getString("action-negative")
        val negativeButtonColor = requireArguments().getInt("negative_color_button").takeIf { it != 0 }
        configureButton(negativeButtonText, DialogInterface.BUTTON_NEGATIVE, withClick, color = negativeButtonColor)

        val neutralButtonText = requireArguments().getString("action-neutral")
        val neutralButtonColor = requireArguments().getInt("neutral_color_button").takeIf { it != 0 }
        configureButton(neutralButtonText, DialogInterface.BUTTON_NEUTRAL, withClick, color = neutralButtonColor)
    }

    override fun onCancel(dialog: DialogInterface) {
        // An empty result is sent only when a callback key was supplied.
        requireArguments().getString("key_cancellation_callback")?.let {
            requireActivity().supportFragmentManager.setFragmentResult(it, Bundle())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cancelable = requireArguments().getBoolean("action-cancelable")
        isCancelable = cancelable
        // isCancelable applies to the dialog when it is created; the direct call only matters if a
        // dialog already exists.
        dialog?.setCancelable(cancelable)
    }

    companion object {
        const val INITIAL_INDEX = 0

        init {
            // Loads the Kotlin class metadata when the companion is initialized
            ActionDialogFragment::class.simpleName
        }
    }
}

/** The dialog's request code, as its answer reports it (under "code", read by DialogResultListener). */
data class ActionArgs(val code: Int) {
    fun toBundle(): Bundle = bundleOf("code" to code)
}

/** The request code the dialog was made with ("action-code"). */
fun Bundle.getArguments(): ActionArgs = ActionArgs(getInt("action-code"))
