package com.zenrorio.phoenix.ui.screen.offers.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import valvovia.ComposableLambdaHolder
import valvovia.FragmentLambda
import valvovia.LazyMode
import valvovia.LazyValue
import valvovia.LazyFactory2
import valvovia.ReflectionFactory
import valvovia.SbpConfirmationContent
import valvovia.UiHelpers

/**
 * Compose-only screen: its view comes from createComposeView rather than from a layout resource.
 */
class SbpPurchaseConfirmationAwaitFragment : Fragment() {
    /**
     * The view model holder is created on first access with synchronized initialization.
     */
    val viewModel: LazyValue = LazyFactory2.create(LazyMode.SYNCHRONIZED, FragmentLambda(this, 23))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val content = SbpConfirmationContent(this, 1)
        return UiHelpers.createComposeView(this, ComposableLambdaHolder(content, 911450946, true))
    }

    companion object {
        init {
            ReflectionFactory.factory.kotlinClass(SbpPurchaseConfirmationAwaitFragment::class.java).getSimpleName()
        }
    }
}
