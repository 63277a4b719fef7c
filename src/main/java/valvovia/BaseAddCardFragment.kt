/*
 * Provides a base screen for adding a payment card, where subclasses supply the view model and
 * handle the add-card URL events it emits. Once the view is created, the toolbar back button and
 * the system back callback both go through one handler that pops the back stack. The fragment also
 * collects the view model's UI state and URL result flows against the view lifecycle. Errors
 * carried in the UI state are turned into user text by exception type and shown in an action
 * dialog, with a generic billing message as the fallback.
 */
package valvovia

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.network.payment.PaymentMethodsException
import com.zenrorio.phoenix.interactors.lka.NoUrlToAddCardException
import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtAddCardBinding
import com.zenrorio.walle.DrmException
import valvovia.utils.takeIfNotBlank
import org.koin.android.ext.android.get

abstract class BaseAddCardFragment : Fragment(R.layout.fmt_add_card) {

    /**
     * onViewCreated calls this twice, once per flow, so each subscription uses the instance that
     * its own call returns.
     */
    abstract fun getViewModel(): BaseAddPaymentMethodViewModel

    /**
     * Receives each value collected from requestAddUrlResults in onViewCreated.
     */
    abstract fun handleEvent(event: AddPaymentMethodUrl)

    val backPressHandler: BackPressHandler = object : BackPressHandler {
        override fun onBackPressed() { popBackStack() }
    }

    val screenNavigator = lazy { ScreenNavigator(get()) }

    val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }

    val viewBinding by viewBinding(FmtAddCardBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EdgeToEdge.applyFragmentInsets(this, false)
        viewBinding.toolbar.setBackClickListener(backPressHandler::onBackPressed)
        FlowCollectors.collectIn(viewLifecycleOwner, getViewModel().uiState) { renderUiState(it) }
        FlowCollectors.collectIn(viewLifecycleOwner, getViewModel().requestAddUrlResults) { handleEvent(it) }
        addBackHandler {
            backPressHandler.onBackPressed()
        }
        LifecycleCallbackHandle(viewLifecycleOwner.lifecycle) { ScreenActionHandler(this, 0).invoke(it) }
    }

    private fun renderUiState(state: BaseAddPaymentMethodViewModel.AddPaymentMethodState) {
        // Only the error part of the state is rendered, so a state with a null error shows
        // nothing.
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
        // The generic billing text is used when no branch matched, or when takeIfNotBlank yields
        // null for the matched message.
        val safeMessage = message.takeIfNotBlank()
            ?: getString(R.string.err_billing_generic_error)
        val dialog = actionDialog(3224, safeMessage) { ScreenActionHandler(this@BaseAddCardFragment, 1).invoke(this); closeOnPositive = true }
        dialog.show(activity!!.supportFragmentManager, "ActionDialogFragment")
    }
}
