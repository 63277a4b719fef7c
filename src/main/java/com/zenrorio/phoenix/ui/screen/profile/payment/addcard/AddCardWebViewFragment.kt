package com.zenrorio.phoenix.ui.screen.profile.payment.addcard

import androidx.navigation.fragment.navArgs
import extensions.showError
import payment.AddCardWebViewArgs
import resources.Strings
import webview.BaseWebViewFragment

class AddCardWebViewFragment : BaseWebViewFragment() {
    private val args: AddCardWebViewArgs by navArgs()

    /**
     * Read from navigation arguments, so this fragment must be opened with a url argument.
     */
    override val url: String
        get() = args.url

    override fun showLoadError() {
        showError(Strings.addCardError)
    }
}
