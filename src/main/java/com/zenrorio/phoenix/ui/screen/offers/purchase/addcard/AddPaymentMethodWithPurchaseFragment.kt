/*
 * Screen for adding a payment method as part of a purchase, built on BaseAddCardFragment. Its view
 * model receives args.data as a Koin parameter. When an AddPaymentMethodUrl event arrives,
 * handleEvent picks a navigation action by payment method type and navigates with the event's
 * value. showError maps known exceptions to a message and shows it in an action dialog. For
 * billing exceptions it also reports the purchase failure through the analytics view model.
 */
package com.zenrorio.phoenix.ui.screen.offers.purchase.addcard

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.zenrorio.google_billing.exceptions.BillingException
import com.zenrorio.google_billing.exceptions.ServerNotAvailableException
import com.zenrorio.google_billing.exceptions.ServerTimeoutException
import com.zenrorio.google_billing.exceptions.WebSocketErrorException
import com.zenrorio.google_billing.exceptions.WebSocketUnauthorizedException
import com.zenrorio.network.payment.PaymentMethodType
import com.zenrorio.phoenix.interactors.lka.NoUrlToAddCardException
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.walle.DrmException
import valvovia.AddPaymentMethodUrl
import valvovia.AddPaymentMethodWithPurchaseFragmentArgs
import valvovia.AddPaymentMethodWithPurchaseViewModel
import valvovia.ArgsLazy
import valvovia.BaseAddCardFragment
import valvovia.PaymentAnalyticsViewModel
import valvovia.BaseAddPaymentMethodViewModel
import valvovia.ResultEventBankCard
import valvovia.ResultEventSbp
import valvovia.actionDialog
import valvovia.addBackHandler
import valvovia.popBackStack
import valvovia.showToast
import valvovia.utils.takeIfNotBlank
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AddPaymentMethodWithPurchaseFragment : BaseAddCardFragment() {

    private val args: AddPaymentMethodWithPurchaseFragmentArgs by ArgsLazy(AddPaymentMethodWithPurchaseFragmentArgs::class) {
        requireArguments()
    }

    private val analytics: PaymentAnalyticsViewModel by viewModel()

    /**
     * Koin passes args.data into the view model's definition, so the arguments bundle must be
     * readable when the view model is first requested.
     */
    private val viewModel: AddPaymentMethodWithPurchaseViewModel by viewModel {
        parametersOf(args.data)
    }

    override fun getViewModel(): BaseAddPaymentMethodViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addBackHandler {
            popBackStack()
        }
    }

    override fun handleEvent(event: AddPaymentMethodUrl) {
        // The when has no else branch, so it must stay exhaustive over PaymentMethodType; a new
        // type will not compile until it gets its own result action here.
        val directions = when (event.paymentMethodType) {
            PaymentMethodType.BankCard -> {
                ResultEventBankCard(event.value)
            }
            PaymentMethodType.Sbp -> {
                ResultEventSbp(event.value)
            }
        }
        findNavController().navigate(directions)
    }

    override fun showError(throwable: Throwable) {
        val userFriendlyMessage = when (throwable) {
            is ServerTimeoutException -> {
                requireContext().showToast(R.string.esb_websocket_disconnect_error)
                return
            }
            is DrmException,
            is WebSocketErrorException,
            is NoUrlToAddCardException -> throwable.message
            is ServerNotAvailableException -> getString(R.string.esb_no_access_error)
            is WebSocketUnauthorizedException -> getString(R.string.esb_auth_error)
            else -> null
        }
        // Any exception type not listed above maps to null. When takeIfNotBlank yields null, the
        // generic unexpected_error string is shown instead.
        val message = userFriendlyMessage.takeIfNotBlank() ?: getString(R.string.unexpected_error)

        val dialog = actionDialog(3224, message) { closeOnPositive = true }
        dialog.show(activity!!.supportFragmentManager, "ActionDialogFragment")

        // Every error gets the dialog, but only BillingException sends a purchase-failure event,
        // carrying its reason and message together with the flow data and offer id.
        if (throwable is BillingException) {
            with(args.data) {
                analytics.tracker.sendPurchaseFailure(
                    purchaseFlowType,
                    viewModel.buyPurchaseType,
                    throwable.reason,
                    throwable.message,
                    subscriptionServiceName,
                    offer.id,
                )
            }
        }
    }

}
