package valvovia

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zenrorio.network.payment.PaymentMethodsException
import com.zenrorio.phoenix.interactors.lka.NoUrlToAddCardException
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.walle.DrmException
import org.koin.android.ext.android.get

abstract class BaseAddCardFragment : Fragment(R.layout.fmt_add_card) {

    abstract fun getViewModel(): BaseAddPaymentMethodViewModel

    abstract fun processNavigateToAddPaymentMethodWebView(result: BaseAddPaymentMethodViewModel.RequestAddUrlResult)

    val backPressHandler: BackPressHandler by lazy { get<BackPressHandler>() }

    val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }

    val viewBinding by viewBinding(FmtAddCardBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        applySystemBars(false)
        viewBinding.toolbar.setBackClickListener(backPressHandler::onBackPressed)
        collectState(getViewModel().uiState, ::renderUiState)
        collectEvents(getViewModel().requestAddUrlResults, ::processNavigateToAddPaymentMethodWebView)
        // Both system back and the toolbar back button go through the same handler.
        addBackPressedCallback {
            backPressHandler.onBackPressed()
        }
    }

    private fun renderUiState(state: BaseAddPaymentMethodViewModel.AddPaymentMethodState) {
        // Only errors are rendered, so a state with no error changes nothing.
        state.error?.let(::showError)
    }

    open fun showError(exception: Throwable) {
        val message = when (exception) {
            is NoInternetException -> getString(R.string.guide_string1)
            is DrmException -> exception.message
            is PaymentMethodsException -> exception.text
            is NoUrlToAddCardException -> exception.message
            else -> null
        }
        // A null or blank message, and any unlisted exception type, falls back to the generic
        // billing error.
        val safeMessage = message.takeIfNotBlank()
            ?: getString(R.string.err_billing_generic_error)
        // Acting on the dialog also navigates back, so closing the error leaves this screen.
        val dialog = createActionDialog(3224, safeMessage) {
            backPressHandler.onBackPressed()
        }
        // This requires the fragment to be attached to an activity.
        showDialog(activity!!, dialog, "ActionDialogFragment")
    }
}
