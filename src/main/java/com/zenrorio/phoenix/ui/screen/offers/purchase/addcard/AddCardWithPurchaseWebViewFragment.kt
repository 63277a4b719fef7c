package com.zenrorio.phoenix.ui.screen.offers.purchase.addcard

import extensions.showError
import resources.Strings
import valvovia.AddCardWithPurchaseWebViewFragmentArgs
import valvovia.ArgsLazy
import webview.BaseWebViewFragment

class AddCardWithPurchaseWebViewFragment : BaseWebViewFragment() {

    private val viewModel: AddCardWithPurchaseWebViewFragmentArgs by ArgsLazy(AddCardWithPurchaseWebViewFragmentArgs::class) {
        requireArguments()
    }

    override val url: String
        get() = viewModel.url

    override fun showLoadError() {
        showError(Strings.addCardError)
    }

    /**
     * When setup runs, the host activity gets result code 3 and finishes, so this closes the whole
     * activity rather than just popping this fragment.
     */
    fun onSetup() {
        with(requireActivity()) {
            setResult(3)
            finish()
        }
    }
}
