package valvovia

import android.app.Dialog
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.zenrorio.tricoloronline.mobile.R

/** Asks for the parental PIN before the player goes on; the PIN goes to [parentalControl]. */
class PlayerParentPinConfirmationDialogFragment(private val parentalControl: ParentalControl) : BaseDialogFragment() {
    override fun onCreateDialog(): Dialog {
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.player_parent_pin_title)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> parentalControl.onPinEntered(input.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}

/** Tells the user how to reset a forgotten parental PIN. */
class PlayerParentPinResetDialogFragment : BaseDialogFragment() {
    override fun onCreateDialog(): Dialog = AlertDialog.Builder(requireContext())
        .setMessage(R.string.player_parent_pin_reset)
        .setPositiveButton(android.R.string.ok, null)
        .create()
}
