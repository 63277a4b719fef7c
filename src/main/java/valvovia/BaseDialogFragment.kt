package valvovia

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** The app's dialog base: a subclass builds its dialog in [onCreateDialog] without the saved state. */
open class BaseDialogFragment : DialogFragment() {
    open fun onCreateDialog(): Dialog = super.onCreateDialog(null)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = onCreateDialog()
}
