package com.zenrorio.phoenix.ui.screen.profile.authviacode

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.zenrorio.tricoloronline.mobile.R

import valvovia.AuthViaCodeSuccessArgs
import valvovia.AuthViaCodeSuccessBinder
import valvovia.AuthViaCodeSuccessBinding
import valvovia.ClassReflection
import valvovia.ClickUtils
import valvovia.EdgeToEdge
import valvovia.FragmentViewModelInitializer
import valvovia.LazyFactory2
import valvovia.LazyMode
import valvovia.LazyValue
import valvovia.NavArgsLazyValue
import valvovia.PropertyInfo
import valvovia.PropertyInfoImpl
import valvovia.SuccessClickAction
import valvovia.SuccessFragmentProducer
import valvovia.ViewBindingDelegate
import valvovia.ViewBindingUtils

/**
 * Confirmation screen that shows the domain name received in its navigation arguments.
 */
class AuthViaCodeSuccessFragment : Fragment(R.layout.fmt_auth_via_code_success) {
    companion object {
        @JvmField
        val properties: Array<PropertyInfo> = arrayOf(
            PropertyInfoImpl(
                AuthViaCodeSuccessFragment::class.java,
                "viewBinding",
                "getViewBinding()Lcom/zenrorio/tricoloronline/mobile/databinding/FmtAuthViaCodeSuccessBinding;",
                0
            )
        )
    }

    /**
     * Arguments are parsed as AuthViaCodeSuccessArgs on first read of args.value, not at
     * construction.
     */
    val args: NavArgsLazyValue = NavArgsLazyValue(
        ClassReflection.factory.getKotlinClass(AuthViaCodeSuccessArgs::class.java),
        SuccessFragmentProducer(this, 0)
    )
    val viewBindingDelegate: ViewBindingDelegate =
        ViewBindingUtils.viewBinding(this, AuthViaCodeSuccessBinder.INSTANCE)
    val viewModelLazy: LazyValue

    init {
        val ownerProducer = SuccessFragmentProducer(this, 1)
        viewModelLazy = LazyFactory2.lazy(LazyMode.NONE, FragmentViewModelInitializer(12, this, ownerProducer))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EdgeToEdge.applyFragmentInsets(this, true)

        val property = properties[0]
        val value = viewBindingDelegate.getValue(this, property)
        val binding = value as AuthViaCodeSuccessBinding
        // The description text is replaced entirely by domainName.
        binding.fragmentDescriptionText.text = (args.value as AuthViaCodeSuccessArgs).domainName
        // The click is set on the whole root view, so a tap anywhere on the screen triggers
        // SuccessClickAction.
        ClickUtils.setupClick(binding.fragmentRootView, SuccessClickAction(this, 14))
    }
}
