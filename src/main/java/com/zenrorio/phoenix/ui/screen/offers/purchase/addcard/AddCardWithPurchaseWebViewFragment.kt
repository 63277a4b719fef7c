/*
 * Web-view screen whose url comes from the navigation arguments; onSetup sets result code 3 on the
 * hosting activity and finishes that activity rather than popping this fragment.
 */
package com.zenrorio.phoenix.ui.screen.offers.purchase.addcard

import valvovia.AddCardWithPurchaseWebViewFragmentArgs
import valvovia.ArgsLazy
import valvovia.WebViewFragment

class AddCardWithPurchaseWebViewFragment : WebViewFragment() {

    /**
     * The block hands over the fragment's arguments bundle, and requireArguments throws if the
     * fragment was created without one.
     */
    private val viewModel: AddCardWithPurchaseWebViewFragmentArgs by ArgsLazy(AddCardWithPurchaseWebViewFragmentArgs::class) {
        requireArguments()
    }

    override val url: String
        get() = viewModel.url

    override fun onSetup() {
        with(requireActivity()) {
            setResult(3)
            finish()
        }
    }
}
