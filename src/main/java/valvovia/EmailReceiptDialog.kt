/*
 * Bottom sheet base for entering a receipt e-mail; subclasses supply the title string and decide
 * what to do with entered and submitted addresses. Each text change goes both to EmailViewModel,
 * whose flag enables Continue, and to onEmailEntered. Continue passes the current text once more
 * and then calls onEmailSubmit.
 */
package valvovia

import android.os.Bundle
import android.view.View
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.DlgEnterEmailForReceiptBinding

abstract class EmailReceiptDialog : BottomSheetFragment() {

    override val layoutId: Int = R.layout.dlg_enter_email_for_receipt

    override val rootViewId: Int = R.id.transparentRoot

    abstract val titleStringId: Int

    private val viewBinding by viewBinding(DlgEnterEmailForReceiptBinding::bind)

    private val viewModel: EmailViewModel by viewModels()

    /**
     * The width is -1 while the fragment has no context, and both orientations use the same
     * dimension.
     */
    override val landscapeWidth: Int
        get() = context?.resources?.getDimension(R.dimen.enter_email_bottom_sheet_width)?.toInt() ?: -1

    override val portraitWidth: Int
        get() = context?.resources?.getDimension(R.dimen.enter_email_bottom_sheet_width)?.toInt() ?: -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it applies to the dialog created afterwards.
        setStyle(STYLE_NORMAL, R.style.EmailBottomSheetTheme)
    }

    override fun bindViews(view: View) {
        viewBinding.apply {
            title.text = getString(titleStringId)

            // Continue is offered only for a well-formed address.
            viewModel.stateFlow.observe(viewLifecycleOwner) { btnContinue.isEnabled = it }

            // onEmailEntered receives every keystroke, including partial and invalid addresses.
            inputEmail.addTextChangedListener {
                viewModel.onEmailChanged(it.toString())
                onEmailEntered(it.toString())
            }

            btnContinue.setOnClickListener {
                // The final text is passed again so the subclass holds the current value before
                // submit runs.
                onEmailEntered(inputEmail.text.toString())
                onEmailSubmit()
            }

            closeButton.setOnClickListener {
                dismiss()
            }
        }
    }

    abstract fun onEmailEntered(email: String)

    abstract fun onEmailSubmit()
}

/** Whether the e-mail entered in the receipt dialog is a well-formed address. */
class EmailViewModel : androidx.lifecycle.ViewModel() {
    /**
     * Starts false, so Continue stays disabled until the first valid text.
     */
    val stateFlow = androidx.lifecycle.MutableLiveData(false)

    fun onEmailChanged(email: String) {
        stateFlow.value = android.util.Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
    }
}
