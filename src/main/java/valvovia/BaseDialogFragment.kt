package valvovia

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/** The app's dialog base: a subclass builds its dialog in [onCreateDialog] without the saved state. */
open class BaseDialogFragment @JvmOverloads constructor(contentLayoutId: Int = 0) : DialogFragment(contentLayoutId) {
    open fun onCreateDialog(): Dialog = super.onCreateDialog(null)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = onCreateDialog()

    /** A subclass inflates its content here, without the saved state. */
    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        onCreateView(inflater, container) ?: super.onCreateView(inflater, container, savedInstanceState)
}
