/*
 * Loads the SBP add page from the url navigation argument in a web view. onSetup navigates up, and
 * errorHandler hands the base class errorCallback, which pops the back stack when the page reports
 * an error.
 */
package com.zenrorio.phoenix.ui.screen.profile.payment.addmethod

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import valvovia.WebViewArgs
import valvovia.WebViewFragment
import valvovia.popBackStack

class AddSbpWebViewFragment : WebViewFragment() {

    val args: WebViewArgs by navArgs()
    /** A page that fails to load leaves the screen (as the purchase's SBP page does). */
    val errorCallback: (String) -> Unit = { popBackStack() }

    override fun onSetup() {
        findNavController().navigateUp()
    }

    override val errorHandler: ((String) -> Unit)?
        get() = errorCallback

    override val url: String
        get() = args.url

    companion object {
        const val DEFAULT_VALUE = 0

        init {
            AddSbpWebViewFragment::class.simpleName
        }
    }
}
