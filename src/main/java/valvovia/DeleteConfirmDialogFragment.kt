/*
 * Asks the user to confirm deleting a reminder, and on confirm cancels it through the injected
 * ReminderScheduler. onCreateDialog reads the ReminderEvent from the arguments, builds a themed
 * AlertDialog and registers the fragment itself as its show listener. onShow then recolors both
 * buttons from theme attributes. This has to wait until the dialog is shown, because AlertDialog
 * creates its buttons only then.
 */
package valvovia

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.zenrorio.phoenix.reminders.ReminderEvent
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import com.zenrorio.tricoloronline.mobile.R

class DeleteConfirmDialogFragment : DialogFragment(), DialogInterface.OnShowListener {
    /**
     * Koin resolves the scheduler lazily on the first read of value, which here happens only
     * inside the delete button's coroutine.
     */
    val dependency: Lazy<ReminderScheduler> = inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = arguments
        // With no arguments, or nothing parcelable under that key, the event is null and the
        // delete button just closes the dialog.
        val event: ReminderEvent? = arguments?.let {
            BundleCompat.getParcelable(it, "DialogFragment.ARG_EVENT", ReminderEvent::class.java)
        }
        val alertDialog: Dialog = AlertDialog.Builder(
            requireContext(),
            ThemeUtils.resolveThemeResource(requireActivity(), R.attr.alertDialogStyle, R.style.AlertDialogsStyleDark)
        ).setMessage(R.string.timer_dialog_confirm_delete)
            .setPositiveButton(
                R.string.action_delete,
                // The reminder is cancelled in the activity's scope, which outlives this dialog.
                { _, _ -> event?.let { requireActivity().lifecycleScope.launch { dependency.value.cancelReminder(it) } } }
            )
            .setNegativeButton(R.string.action_cancel) { _, _ -> dismiss() }
            .create()
        alertDialog.setOnShowListener(this)
        return alertDialog
    }

    // android.content.DialogInterface.OnShowListener
    override fun onShow(dialogInterface: DialogInterface?) {
        val dialog = dialog
        if (dialog != null) {
            // Only an androidx AlertDialog gets restyled; any other dialog keeps its default
            // button colors.
            val alertDialog = dialog as? AlertDialog
            if (alertDialog != null) {
                val context = alertDialog.context
                val button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                val button2 = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                if (button != null) {
                    val color = R.color.lighten100
                    val value = TypedValue()
                    button.setTextColor(
                        ContextCompat.getColorStateList(
                            context,
                            if (context.theme.resolveAttribute(R.attr.selectorButtonTextColorDialogSettings, value, true)) value.resourceId else color
                        )
                    )
                }
                if (button2 != null) {
                    val c = R.color.lighten100
                    val color = c
                    val value = TypedValue()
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
