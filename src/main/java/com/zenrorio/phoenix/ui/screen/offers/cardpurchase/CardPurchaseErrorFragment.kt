/*
 * Shows the card purchase error text taken from the navigation arguments and closes the screen
 * when the OK button is tapped.
 */
package com.zenrorio.phoenix.ui.screen.offers.cardpurchase

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import binding.fragmentViewBinding
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtCardPurchaseErrorBinding
import navargs.CardPurchaseErrorFragmentArgs
import utils.bindText
import utils.closeScreen
import utils.setOnClick

class CardPurchaseErrorFragment : Fragment(R.layout.fmt_card_purchase_error) {

    private val viewBinding: FmtCardPurchaseErrorBinding by fragmentViewBinding(
        fragment = this,
        viewBindingFactory = FmtCardPurchaseErrorBinding::bind
    )

    private val argsViewModelDelegate = navArgs<CardPurchaseErrorFragmentArgs>()

    /**
     * The navArgs delegate builds the arguments from the fragment's arguments bundle on first read
     * and caches them; reading it before the arguments are set throws.
     */
    private val argsViewModel get() = argsViewModelDelegate.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            bindText(message, argsViewModel.message)
            setOnClick(ok) { closeScreen(this@CardPurchaseErrorFragment) }
        }
    }
}
