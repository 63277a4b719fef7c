/*
 * Shows a non-cancelable dialog asking for the parental PIN. The confirm button is enabled only
 * while the field holds four or more characters. Confirm sends the PIN and the content type from
 * the arguments to a dialog-scoped view model. Cancel dismisses and notifies that model. When the
 * model emits a result, it is passed to an activity-scoped deliverer and the dialog closes. The
 * text watcher is attached only between onResume and onPause.
 */
package valvovia

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.phoenix.ui.screen.player.parentPin.confirm.DialogResult
import valvovia.DialogState
import com.zenrorio.tricoloronline.mobile.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.zenrorio.tricoloronline.mobile.databinding.DlgParentalControlConfirmationBinding

class ParentalConfirmDialog : BaseDialogFragment(), TextWatcher {

    /**
     * Binds the inflated dialog layout and is usable only once the view exists.
     */
    private val viewBinding: DlgParentalControlConfirmationBinding by viewBinding(
        DlgParentalControlConfirmationBinding::bind
    )

    /**
     * Scoped to this dialog. NONE skips locking, since every access shown here is from UI
     * callbacks.
     */
    private val confirmViewModel: PincodeErrorReporter by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<PincodeErrorReporter>(ownerProducer = { this })
    }

    /**
     * Scoped to the activity, so a delivered result outlives this dialog.
     */
    private val resultViewModel: ResultDeliverer by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<ResultDeliverer>(ownerProducer = { requireActivity() })
    }

    /**
     * Reruns the length check with placeholder arguments; onTextChanged ignores them and reads the
     * field itself.
     */
    private val checkLengthRunnable = Runnable {
        onTextChanged(viewBinding.inputPinField.text, 0, 0, 0)
    }

    override fun onPause() {
        super.onPause()
        with(viewBinding.inputPinField) {
            removeTextChangedListener(this@ParentalConfirmDialog)
            // Detaching the watcher and any pending check stops a paused dialog from changing the
            // button state.
            removeCallbacks(checkLengthRunnable)
        }
    }

    override fun onResume() {
        super.onResume()
        with(viewBinding.inputPinField) {
            addTextChangedListener(this@ParentalConfirmDialog)
            // Posting re-evaluates text already in the field, such as restored text, which raised
            // no change callback while the watcher was detached.
            post(checkLengthRunnable)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            confirm.setOnClickListener {
                // CONTENT_TYPE_KEY is set by newInstance, and requireArguments throws if no
                // arguments were set.
                confirmViewModel.checkPin(inputPinField.text.toString(), requireArguments().getSerializable("CONTENT_TYPE_KEY") as PlayerType)
            }
            cancel.setOnClickListener {
                // Dismisses first, then tells the view model the check was cancelled.
                dismiss()
                confirmViewModel.cancel()
            }
        }
        viewBinding.dialogTitle.text = getString(R.string.dialog_enter_pin_text_tv)

        // pincodeError drives the confirm button's enabled state and is also written from
        // onTextChanged.
        confirmViewModel.pincodeError.observe(viewLifecycleOwner, ::enableConfirmButtonObserve)

        confirmViewModel.pincodeMessage.observe(viewLifecycleOwner, ::dialogResultObserve)
    }

    private fun enableConfirmButtonObserve(state: DialogState) {
        viewBinding.confirm.isEnabled = state.needEnableConfirmButton
    }

    /**
     * The result is handed to the activity-scoped deliverer before dismissal, so it survives the
     * dialog closing.
     */
    private fun dialogResultObserve(result: DialogResult) {
        resultViewModel.deliver(result)
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return inflater.inflate(R.layout.dlg_parental_control_confirmation, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        // The safe call tolerates the dialog not existing yet, while isCancelable covers one
        // created later.
        dialog?.setCancelable(false)
        setStyle(STYLE_NO_TITLE, R.style.ParentControlDialog_Dark)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        /** Stub functions */
    }

    /**
     * Each call posts a fresh state, even if it is unchanged. For example, "123" gives
     * DialogState(false), while "1234" or "12345" gives DialogState(true).
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val viewModel = confirmViewModel
        val pin = viewBinding.inputPinField.text.toString()
        val buttonState = viewModel.pincodeError
        // confirming is possible once at least four characters are entered
        if (pin.length < 4) {
            buttonState.postToMainThread(DialogState(false))
            return
        }
        buttonState.postToMainThread(DialogState(true))
    }

    override fun afterTextChanged(s: Editable?) {
        /** Stub functions */
    }

    companion object {
        /** The dialog asking the PIN for content of [playerType]. */
        fun newInstance(playerType: PlayerType) = ParentalConfirmDialog().apply {
            // The type is stored as Serializable and cast back in the confirm click handler.
            arguments = Bundle().apply { putSerializable("CONTENT_TYPE_KEY", playerType) }
        }
    }
}
