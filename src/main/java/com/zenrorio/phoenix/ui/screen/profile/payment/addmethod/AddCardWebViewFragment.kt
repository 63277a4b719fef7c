package com.zenrorio.phoenix.ui.screen.profile.payment.addmethod

import com.zenrorio.tricoloronline.mobile.R
import valvovia.DispatchingProvider
import valvovia.FiltersUiStateHolder
import valvovia.MetadataBase
import valvovia.WebViewArgs
import valvovia.WebViewFragment

class AddCardWebViewFragment : WebViewFragment() {

    val args = FiltersUiStateHolder(WebViewArgs::class, DispatchingProvider(this, 3))

    override fun onSetup() {
        val navState = MetadataBase.findNavController(this).state
        // The payment methods destination itself stays on the stack (not inclusive). Listeners are
        // notified only if the pop found that destination.
        if (navState.popBackStack(R.id.paymentMethodsFragment, false, false)) {
            navState.dispatchDestinationChanged()
        }
    }

    override val url: String
        get() = args.value.url
}
