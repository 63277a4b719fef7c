package valvovia

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** The app's dialog base: a subclass builds its dialog in [onCreateDialog] without the saved state. */
open class BaseDialogFragment @JvmOverloads constructor(contentLayoutId: Int = 0) : DialogFragment(contentLayoutId) {
    open fun onCreateDialog(): Dialog = super.onCreateDialog(null)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = onCreateDialog()
}
