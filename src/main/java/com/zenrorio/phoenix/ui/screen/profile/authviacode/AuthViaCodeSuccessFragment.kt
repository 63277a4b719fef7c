/*
 * Shows the domain name that the code screen passes through navigation arguments after a code is
 * accepted. A tap on the root view leaves the sign-in flow by popping the back stack up to and
 * including the code screen.
 */
package com.zenrorio.phoenix.ui.screen.profile.authviacode

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding

import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtAuthViaCodeSuccessBinding

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

import valvovia.AuthCodeViewModel
import valvovia.AuthViaCodeSuccessArgs
import valvovia.EdgeToEdge

import org.koin.androidx.viewmodel.ext.android.getViewModel

class AuthViaCodeSuccessFragment : Fragment(R.layout.fmt_auth_via_code_success) {
    companion object {
        @JvmField
        val properties: Array<KProperty1<*, *>> = arrayOf(
            PropertyReference1Impl(
                AuthViaCodeSuccessFragment::class.java,
                "viewBinding",
                "getViewBinding()Lcom/zenrorio/tricoloronline/mobile/databinding/FmtAuthViaCodeSuccessBinding;",
                0
            )
        )
    }

    /**
     * Arguments are parsed into AuthViaCodeSuccessArgs on first read; requireArguments throws if
     * the fragment was started without a bundle.
     */
    val args: NavArgsLazy<AuthViaCodeSuccessArgs> = NavArgsLazy(AuthViaCodeSuccessArgs::class) { requireArguments() }
    val viewBindingDelegate = viewBinding<AuthViaCodeSuccessFragment, FmtAuthViaCodeSuccessBinding>(FmtAuthViaCodeSuccessBinding::bind)
    val viewModelLazy: Lazy<Any?>

    init {
        // Koin resolves the view model only when this lazy is first read.
        viewModelLazy = lazy(LazyThreadSafetyMode.NONE) { getViewModel<AuthCodeViewModel>() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EdgeToEdge.applyFragmentInsets(this, true)

        // properties[0] is the one property reference that the delegate needs for getValue.
        val property = properties[0]
        val value = viewBindingDelegate.getValue(this, property)
        val binding = value
        binding.fragmentDescriptionText.text = args.value.domainName
        // The click is set on the whole root view, so a tap anywhere on the screen triggers
        // SuccessClickAction.
        // It leaves the sign-in by code: back to the screen the code screen was opened from.
        binding.fragmentRootView.setOnClickListener { findNavController().popBackStack(R.id.authViaCodeFragment, true) }
    }
}
