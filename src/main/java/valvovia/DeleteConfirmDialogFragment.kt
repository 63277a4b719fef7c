package valvovia

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zenrorio.tricoloronline.mobile.R

class DeleteConfirmDialogFragment : DialogFragment(), DialogInterface.OnShowListener {
    /**
     * The initializer runs at most once, even if several threads read the value first.
     */
    val dependency: Lazy<Any?> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, FragmentDependencyInitializer(this, 21))

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = arguments
        // The event is null when there are no arguments or no event under that key, and is passed
        // on as null.
        val event: ReminderEvent? = arguments?.let {
            BundleCompatUtils.getParcelable(it, ReminderEvent::class.java, "DialogFragment.ARG_EVENT")
        }
        val alertDialog: Dialog = AlertDialogBuilder(
            requireContext(),
            ThemeUtils.resolveThemeResource(requireActivity(), R.attr.alertDialogStyle, R.style.AlertDialogsStyleDark)
        ).setMessage(R.string.timer_dialog_confirm_delete)
            .setPositiveButton(
                R.string.action_delete,
                DeleteClickListener(0, event, this)
            )
            .setNegativeButton(R.string.action_cancel, CancelClickListener(this, 3))
            .create()
        // Buttons are styled in onShow because AlertDialog.getButton returns null until the dialog
        // has been created and shown.
        alertDialog.setOnShowListener(this)
        return alertDialog
    }

    // android.content.DialogInterface.OnShowListener
    override fun onShow(dialogInterface: DialogInterface?) {
        val dialog = dialog
        if (dialog != null) {
            // Only an AlertDialog has buttons to style; any other dialog is left as it is.
            val alertDialog = dialog as? AlertDialog
            if (alertDialog != null) {
                val context = alertDialog.context
                val button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                val button2 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                if (button != null) {
                    val color = context.getColor(R.color.lighten100)
                    val value = TypedValue()
                    // The positive button gets a color state list built from the theme attribute
                    // when it resolves, otherwise from the lighten100 value.
                    button.setTextColor(
                        PermissionUtils.colorStateList(
                            if (context.theme.resolveAttribute(R.attr.selectorButtonTextColorDialogSettings, value, true)) value.resourceId else color,
                            context
                        )
                    )
                }
                if (button2 != null) {
                    val c = R.color.lighten100
                    val color = context.getColor(c)
                    val value = TypedValue()
                    // The negative button gets one plain color, from the theme attribute when it
                    // resolves, otherwise from lighten100.
                    button2.setTextColor(
                        context.getColor(
                            if (context.theme.resolveAttribute(R.attr.dialogNegativeButtonColor, value, true)) value.resourceId else color
                        )
                    )
                }
            }
        }
    }
}
