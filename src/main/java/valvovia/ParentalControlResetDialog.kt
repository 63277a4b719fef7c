/*
 * A dialog that cannot be cancelled, inflated from dlg_parental_control_reset. Its skip, reset and
 * use buttons each get a ResetDialogClickListener that holds the dialog and a distinct index: 0, 1
 * and 2.
 */
package valvovia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.DlgParentalControlResetBinding

class ParentalControlResetDialog : BaseDialogFragment() {

    val viewBinding by viewBinding(DlgParentalControlResetBinding::bind)

    /**
     * The view model is created on first access with no locking, so it must only be read from one
     * thread; the producers receive the selectors 0 and 12.
     */
    val viewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ResetViewModelProducer(0, this, FragmentOwnerProducer(this, 12))
    )


    /**
     * The binding is made on the view returned by onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(viewBinding) {

        btnSkip.setOnClickListener(
            ResetDialogClickListener(this@ParentalControlResetDialog, 0)
        )

        btnReset.setOnClickListener(
            ResetDialogClickListener(this@ParentalControlResetDialog, 1)
        )

        btnUse.setOnClickListener(
            ResetDialogClickListener(this@ParentalControlResetDialog, 2)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both the fragment flag and any dialog that already exists are set, so back presses and
        // outside taps do not dismiss it.
        isCancelable = false
        dialog?.setCancelable(false)
        setStyle(
            STYLE_NO_TITLE,
            R.style.ParentControlDialog_Dark
        )
    }


    /**
     * Passing false keeps the inflated view unattached, so the fragment framework can add it
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.dlg_parental_control_reset, container, false)
    }

    companion object
}
