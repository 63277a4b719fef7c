/*
 * Shows a purchase failure message taken from the navigation arguments, and returns to the screen
 * below when OK is tapped.
 */
package com.zenrorio.phoenix.ui.screen.offers.purchase

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.zenrorio.tricoloronline.mobile.R

import valvovia.ArgsLazy
import valvovia.EdgeToEdge
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.zenrorio.tricoloronline.mobile.databinding.FmtCardPurchaseErrorBinding
import valvovia.PurchaseErrorFragmentArgs
import valvovia.ViewExtensions

class PurchaseErrorFragment : Fragment(
    R.layout.fmt_card_purchase_error
) {

    val argsLazy = ArgsLazy(
        PurchaseErrorFragmentArgs::class,
        { requireArguments() }
    )
    val viewBinding: FmtCardPurchaseErrorBinding by viewBinding(FmtCardPurchaseErrorBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EdgeToEdge.applyFragmentInsets(this, true)

        val binding = viewBinding
        // The argument value is cast to PurchaseErrorFragmentArgs, and only its message is
        // displayed.
        binding.message.text = (argsLazy.value as PurchaseErrorFragmentArgs).message
        // popBackStack drops this screen and returns to the one that opened it, such as the
        // purchase screen that navigated here after a failure.
        ViewExtensions.setOnDebouncedClick(binding.ok, { findNavController().popBackStack() })
    }

}
