/*
 * Runs the screen where a code is typed to sign in, driven by AuthCodeViewModel. The uiState flow
 * sets how the code field looks (typing, checking or refused), and the events LiveData either
 * opens the success screen with the domain name or shows an error dialog. The dialog's button
 * posts a DialogActionEvent on EventBus. The fragment receives it only while registered, between
 * onResume and onStop, and answers by clearing the field. A completed code is submitted from the
 * listener set in onResume, and every text change first calls onCodeChanged on the view model.
 */
package com.zenrorio.phoenix.ui.screen.profile.authviacode

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.LinearLayout

import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding

import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtAuthViaCodeBinding

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

import kotlinx.coroutines.launch

import valvovia.AuthCodeChecking
import valvovia.AuthCodeInput
import valvovia.AuthCodeInvalid
import valvovia.AuthCodeState
import valvovia.AuthCodeViewModel
import valvovia.DialogActionEvent
import valvovia.EdgeToEdge
import valvovia.FlowCollectors
import valvovia.ViewUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel as koinViewModel

class AuthViaCodeFragment : Fragment(R.layout.fmt_auth_via_code) {
    companion object {
        /**
         * Holds the viewBinding property reference that getViewBinding passes to the delegate; it
         * is the array's only entry.
         */
        @JvmField
        val properties: Array<KProperty1<*, *>> = arrayOf(
            PropertyReference1Impl(
                AuthViaCodeFragment::class.java,
                "viewBinding",
                "getViewBinding()Lcom/zenrorio/tricoloronline/mobile/databinding/FmtAuthViaCodeBinding;",
                0
            )
        )
    }

    /**
     * Binds FmtAuthViaCodeBinding to the fragment's view with FmtAuthViaCodeBinding::bind when
     * first read through getViewBinding.
     */
    val viewBindingDelegate = viewBinding<AuthViaCodeFragment, FmtAuthViaCodeBinding>(FmtAuthViaCodeBinding::bind)
    val viewModelLazy: Lazy<Any?>
    val dependencyLazy: Lazy<Any?>

    init {
        viewModelLazy = lazy(LazyThreadSafetyMode.NONE) { koinViewModel<AuthCodeViewModel>() }
        // Code length comes from an integer resource, so this lazy must only be read while the
        // fragment is attached.
        dependencyLazy = lazy { resources.getInteger(R.integer.auth_via_code_symbol_count) }
    }

    override fun onStop() {
        super.onStop()
        // After stop the fragment is unregistered, so dialog results that arrive while it is
        // stopped are not received.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        val binding = getViewBinding()
        binding.titleEditText.setOnCompletion { complete, code ->
            // Only a completed code is submitted; the keyboard is then hidden and the entry logged.
            if (complete) {
                val viewModel = getViewModel()
                // The submission runs in the view model's scope, so it keeps going even if this
                // fragment stops or is destroyed.
                viewModel.viewModelScope.launch { viewModel.submitCode(code) }
                ViewUtils.hideKeyboard(binding.titleEditText)
                viewModel.analytics.logEvent("UiCodeEntered", emptyMap())
            }
        }
        // If the last event was an error, resuming brings the keyboard back so the code can be
        // typed again.
        if (getViewModel().events.value is AuthCodeViewModel.UiEvent.Error) {
            ViewUtils.focusAndShowKeyboard(getViewBinding().titleEditText)
        }
        // The check is needed because EventBus throws when a subscriber that is already registered
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EdgeToEdge.applyFragmentInsets(this, true)

        getViewBinding().barBack.setOnClickListener { findNavController().popBackStack() }

        // The root keeps clear of the system bars (status bar above, navigation bar below).
        val rootView: LinearLayout = getViewBinding().fragmentRootView
        // Left and right padding keep the view's own values, and the insets are returned
        // unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { root, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            root.setPadding(root.paddingLeft, bars.top, root.paddingRight, bars.bottom)
            insets
        }

        val viewModel = getViewModel()
        FlowCollectors.collectWithLifecycle(this, viewModel.uiState) { renderUiState(it) }

        // Observing with viewLifecycleOwner removes the observer along with the view, so a
        // recreated view does not observe twice.
        viewModel.events.observe(viewLifecycleOwner) { renderUiEvent(it) }

        // Cleared on the change itself, before the field's completion submits the code: a refusal that
        // comes back before submitCode suspends is then not cleared by the same keystroke.
        getViewBinding().titleEditText.doOnTextChanged { _, _, _, _ -> getViewModel().onCodeChanged() }
    }

    fun getViewBinding(): FmtAuthViaCodeBinding {
        // Passes the single reference held in properties to the delegate's getValue.
        val property = properties[0]
        return viewBindingDelegate.getValue(this, property)
    }

    /** The code field as [state] has it: typing, checking (typing blocked, greyed) or refused. */
    private fun renderUiState(state: AuthCodeState) {
        val binding = getViewBinding()
        val codeField = binding.titleEditText
        // The keyboard opens only for input states that ask for it.
        if (state is AuthCodeInput && state.requestKeyboard) {
            ViewUtils.focusAndShowKeyboard(codeField)
        }
        val checking = state is AuthCodeChecking
        // Typing is blocked while the code is checked.
        codeField.inputType = if (!checking) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_NULL
        for (view in listOf<View>(binding.checkingText, binding.checkingProgress)) {
            // INVISIBLE keeps their layout space when hidden.
            view.visibility = if (checking) View.VISIBLE else View.INVISIBLE
        }
        codeField.setTextColor(requireContext().getColor(if (checking) R.color.auth_code_checking else R.color.auth_code_text))
        // The check uses equality, so AuthCodeInvalid is matched as a single value rather than as
        // a type.
        val invalid = state == AuthCodeInvalid
        if (invalid) {
            codeField.requestFocus()
        }
        binding.errorText.visibility = if (invalid) View.VISIBLE else View.INVISIBLE
        // The border shows only for a refused code.
        codeField.setBorderColors(ColorStateList.valueOf(if (invalid) requireContext().getColor(R.color.auth_code_error) else 0))
    }

    /** A signed-in device opens the success screen; a failed check asks to try again (dialog 3231). */
    private fun renderUiEvent(event: AuthCodeViewModel.UiEvent) {
        when (event) {
            is AuthCodeViewModel.UiEvent.Success ->
                findNavController().navigate(R.id.actionToAuthViaCodeSuccessFragment, bundleOf("domainName" to event.domainName))
            is AuthCodeViewModel.UiEvent.Error -> AlertDialog.Builder(requireContext())
                .setMessage(event.error.message?.takeIf { it.isNotEmpty() } ?: getString(R.string.auth_via_code_error))
                .setPositiveButton(R.string.auth_via_code_error_ok) { _, which ->
                    EventBus.getDefault().post(DialogActionEvent(3231, which))
                }
                .show()
        }
    }

    fun getViewModel(): AuthCodeViewModel {
        return viewModelLazy.value as AuthCodeViewModel
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The layout is inflated again for the new configuration.
        parentFragmentManager.beginTransaction().detach(this).commitNow()
        parentFragmentManager.beginTransaction().attach(this).commitNow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(dialogActionEvent: DialogActionEvent) {
        // Only the positive button of request 3231, the one that renderUiEvent posts, clears the
        // typed code.
        if (dialogActionEvent.resultCode == DialogInterface.BUTTON_POSITIVE && dialogActionEvent.requestCode == 3231) {
            getViewBinding().titleEditText.text?.clear()
        }
    }
}
