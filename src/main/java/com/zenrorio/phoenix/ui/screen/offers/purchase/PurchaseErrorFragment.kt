package com.zenrorio.phoenix.ui.screen.offers.purchase

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.zenrorio.tricoloronline.mobile.R

import valvovia.ArgsLazy
import valvovia.EdgeToEdge
import valvovia.ErrorBindingFactory
import valvovia.FmtCardPurchaseErrorBinding
import valvovia.FragmentAction
import valvovia.FragmentLambda
import valvovia.PurchaseErrorFragmentArgs
import valvovia.ReflectionFactory
import valvovia.ViewBindingUtils
import valvovia.ViewExtensions

/**
 * Shows a purchase error message taken from the navigation arguments, with a single OK action.
 */
class PurchaseErrorFragment : Fragment(
    R.layout.fmt_card_purchase_error
) {

    val argsLazy = ArgsLazy(
        ReflectionFactory.factory.kotlinClass(PurchaseErrorFragmentArgs::class.java),
        FragmentLambda(this, 18)
    )
    val viewBinding: FmtCardPurchaseErrorBinding by ViewBindingUtils.bind(this, ErrorBindingFactory.INSTANCE)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EdgeToEdge.applyInsets(this, true)

        val binding = viewBinding
        // The text comes only from the arguments. The OK click is debounced, so rapid repeat taps
        // fire once.
        ViewExtensions.bindText(binding.message, (argsLazy.value as PurchaseErrorFragmentArgs).message)
        ViewExtensions.setOnDebouncedClick(binding.ok, FragmentAction(this, 14))
    }

}
