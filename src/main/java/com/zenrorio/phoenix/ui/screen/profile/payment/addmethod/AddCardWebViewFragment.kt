package com.zenrorio.phoenix.ui.screen.profile.payment.addmethod

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zenrorio.tricoloronline.mobile.R
import valvovia.WebViewArgs
import valvovia.WebViewFragment

class AddCardWebViewFragment : WebViewFragment() {

    val args: WebViewArgs by navArgs()

    override fun onSetup() {
        // The payment methods destination itself stays on the stack (not inclusive); its listeners
        // hear the change when the pop found it.
        findNavController().popBackStack(R.id.paymentMethodsFragment, false)
    }

    override val url: String
        get() = args.url
}
