/*
 * Web view for binding a card. It takes its URL from navigation arguments, shows one card-adding
 * error on a load failure, and pops back once setup completes.
 */
package com.zenrorio.phoenix.ui.screen.profile.payment.addcard

import androidx.navigation.fragment.navArgs
import extensions.showError
import valvovia.WebViewArgs as AddCardWebViewArgs
import resources.Strings
import valvovia.WebViewFragment
import valvovia.popBackStack

class AddCardWebViewFragment : WebViewFragment() {
    private val args: AddCardWebViewArgs by navArgs()

    override val url: String
        get() = args.url

    /**
     * The incoming error text is ignored, so every failure shows the same message.
     */
    override val errorHandler: ((String) -> Unit)?
        get() = { showLoadError() }

    fun showLoadError() {
        showError(Strings.addCardError)
    }

    /** The bank has bound the card: back to the payment methods. */
    override fun onSetup() {
        popBackStack()
    }
}
