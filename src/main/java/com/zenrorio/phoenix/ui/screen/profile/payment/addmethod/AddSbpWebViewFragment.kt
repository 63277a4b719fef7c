package com.zenrorio.phoenix.ui.screen.profile.payment.addmethod

import valvovia.DispatchingProvider
import valvovia.FiltersUiStateHolder
import valvovia.FragmentNavigator
import valvovia.WebViewActionHandler
import valvovia.WebViewArgs
import valvovia.WebViewFragment

class AddSbpWebViewFragment : WebViewFragment() {

    val args = FiltersUiStateHolder(WebViewArgs::class, DispatchingProvider(this, 6))
    val errorCallback = WebViewActionHandler(this, 3)

    override fun onSetup() {
        // On setup the SBP flow leaves this screen by navigating up. The card flow instead pops
        // back to the payment methods list.
        FragmentNavigator.navigateUp(this)
    }

    /**
     * The getter always returns the same handler instance, created once with the fragment.
     */
    override val errorHandler: (String?) -> Unit
        get() = errorCallback

    override val url: String
        get() = args.value.url

    companion object {
        const val DEFAULT_VALUE = 0

        init {
            AddSbpWebViewFragment::class.simpleName
        }
    }
}
