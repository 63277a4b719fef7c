/*
 * Web-view screen for adding an SBP method during a purchase, with the url taken from the
 * navigation arguments. Page errors pop the back stack, and so does onSetup. Before popping,
 * onSetup stops NewSbpPurchaseService through the context held by the injected
 * ParentalControlRepository.
 */
package com.zenrorio.phoenix.ui.screen.offers.purchase.addcard

import android.content.Intent
import com.zenrorio.phoenix.interactors.payment.newsbppurchase.NewSbpPurchaseService
import valvovia.AddSbpWithPurchaseWebViewFragmentArgs
import valvovia.ArgsLazy
import valvovia.ParentalControlRepository
import valvovia.WebViewFragment
import valvovia.popBackStack
import org.koin.android.ext.android.inject

class AddSbpWithPurchaseWebViewFragment : WebViewFragment() {

    private val viewModel: AddSbpWithPurchaseWebViewFragmentArgs by ArgsLazy(AddSbpWithPurchaseWebViewFragmentArgs::class) {
        requireArguments()
    }

    private val contextHolder: ParentalControlRepository by inject()

    /**
     * The error string is ignored; any page error just leaves this screen.
     */
    private val errorCallback: (String) -> Unit = {
        popBackStack()
    }

    override val url: String
        get() = viewModel.url

    override val errorHandler: ((String) -> Unit)?
        get() = errorCallback

    override fun onSetup() {
        contextHolder.context.run {
            stopService(Intent(this, NewSbpPurchaseService::class.java))
        }
        popBackStack()
    }

    private companion object {
        private val TAG: String? = AddSbpWithPurchaseWebViewFragment::class.simpleName
    }
}
