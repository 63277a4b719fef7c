package valvovia

import android.os.Bundle
import android.view.View
import com.zenrorio.tricoloronline.mobile.R

/**
 * Email entry bottom sheet. Subclasses supply the title and decide what entered and submitted
 * emails do.
 */
abstract class EmailReceiptDialog : BottomSheetFragment() {

    override val layoutId: Int = R.layout.dlg_enter_email_for_receipt

    override val rootViewId: Int = R.id.transparentRoot

    abstract val titleStringId: Int

    private val viewBinding by viewBinding(EmailDialogBinder)

    /**
     * Not synchronised, so it must only be read from one thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(20, this, DispatchingProvider(this, 12)))

    /**
     * Both orientations use the same width. The value is -1 when the fragment has no context.
     */
    override val landscapeWidth: Int
        get() = context?.resources?.getDimension(R.dimen.enter_email_bottom_sheet_width)?.toInt() ?: -1

    override val portraitWidth: Int
        get() = context?.resources?.getDimension(R.dimen.enter_email_bottom_sheet_width)?.toInt() ?: -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment styles must be set before the dialog is created, so this stays in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.EmailBottomSheetTheme)
    }

    override fun bindViews(view: View) {
        viewBinding.apply {
            tvTitle.text = getString(titleStringId)

            (viewModel as EmailViewModel).stateFlow.observe(this@EmailReceiptDialog, EmailStateRenderer(this, 16))

            textEmailInput.addTextChangedListener {
                onEmailEntered(it.toString())
            }

            btnSubmit.setOnClickListener {
                // The current field text is passed on again right before submit.
                onEmailEntered(textEmailInput.text.toString())
                onEmailSubmit()
            }

            btnCancel.setOnClickListener {
                dismiss()
            }
        }
    }

    abstract fun onEmailEntered(email: String)

    abstract fun onEmailSubmit()
}
