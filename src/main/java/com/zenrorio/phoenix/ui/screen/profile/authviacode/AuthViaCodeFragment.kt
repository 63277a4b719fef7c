package com.zenrorio.phoenix.ui.screen.profile.authviacode

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.zenrorio.tricoloronline.mobile.R

import java.util.WeakHashMap

import valvovia.AuthCodeViewModel
import valvovia.AuthViaCodeBinder
import valvovia.AuthViaCodeBinding
import valvovia.AuthViaCodeLazyLambda
import valvovia.AuthViaCodeOwnerProducer
import valvovia.BackNavigationReference
import valvovia.CodeCompletionListener
import valvovia.CodeTextWatcher
import valvovia.DialogActionEvent
import valvovia.EdgeToEdge
import valvovia.ErrorState
import org.greenrobot.eventbus.EventBus
import valvovia.EventRenderReference
import valvovia.EventSubscriber
import valvovia.FlowCollectors
import valvovia.FragmentNavigator
import valvovia.FragmentUtils
import valvovia.FragmentViewModelInitializer
import valvovia.InsetsApplier
import valvovia.InsetsHelper
import valvovia.InsetsUpdater
import valvovia.LazyFactory2
import valvovia.LazyMode
import valvovia.LazyValue
import valvovia.ObjectHolder
import valvovia.ObserverWrapper
import valvovia.PropertyInfo
import valvovia.PropertyInfoImpl
import valvovia.StateRenderReference
import valvovia.SynchronizedLazyValue
import valvovia.ViewBindingDelegate
import valvovia.ViewBindingUtils
import valvovia.ViewTags
import valvovia.ViewUtils
import valvovia.WindowInsetsListener

import org.greenrobot.eventbus.ThreadMode

/**
 * Screen where the user enters a code. It renders uiState and one-off events from
 * AuthCodeViewModel.
 */
class AuthViaCodeFragment : Fragment(R.layout.fmt_auth_via_code) {
    companion object {
        /**
         * Describes the viewBinding property for the delegate. getViewBinding reads entry 0.
         */
        @JvmField
        val properties: Array<PropertyInfo> = arrayOf(
            PropertyInfoImpl(
                AuthViaCodeFragment::class.java,
                "viewBinding",
                "getViewBinding()Lcom/zenrorio/tricoloronline/mobile/databinding/FmtAuthViaCodeBinding;",
                0
            )
        )
    }

    val viewBindingDelegate: ViewBindingDelegate = ViewBindingUtils.viewBinding(this, AuthViaCodeBinder.INSTANCE)
    val viewModelLazy: LazyValue
    val dependencyLazy: SynchronizedLazyValue

    init {
        val ownerProducer = AuthViaCodeOwnerProducer(this, 9)
        viewModelLazy = LazyFactory2.lazy(LazyMode.NONE, FragmentViewModelInitializer(11, this, ownerProducer))
        dependencyLazy = LazyFactory2.synchronizedLazy(AuthViaCodeLazyLambda(this, 13))
    }

    /**
     * Ends the event-bus subscription begun in onResume, so onDialogAction is not delivered while
     * the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        val binding = getViewBinding()
        // The completion listener is set again on every resume and captures the current binding.
        binding.titleEditText.setOnCompletion(CodeCompletionListener(3, this, binding))
        // If the last event was an ErrorState, focus returns to the code field with the keyboard
        // open so the user can retype.
        if (getViewModel().events.value is ErrorState) {
            ViewUtils.focusAndShowKeyboard(getViewBinding().titleEditText)
        }
        // Registration happens only after the view is set up, so onDialogAction can safely touch
        // the binding.
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EdgeToEdge.applyFragmentInsets(this, true)

        ViewUtils.setNavigationClick(
            getViewBinding().barBack,
            BackNavigationReference(
                0,
                this,
                FragmentNavigator::class.java,
                "popBackStack",
                "popBackStack(Landroidx/fragment/app/Fragment;)Z",
                9,
                1
            )
        )

        // The two holders keep separate inset values that the updaters fill in. The applier then
        // uses both on the root view.
        val rootView: LinearLayout = getViewBinding().fragmentRootView
        val firstInsetHolder = ObjectHolder()
        val secondInsetHolder = ObjectHolder()
        val firstUpdater = InsetsUpdater(firstInsetHolder, rootView, 0)
        val secondUpdater = InsetsUpdater(secondInsetHolder, rootView, 1)
        val insetsApplier = InsetsApplier(rootView, firstInsetHolder, secondInsetHolder, 1)
        val insetsListener = WindowInsetsListener(firstUpdater, insetsApplier, secondUpdater)
        val viewTags: WeakHashMap<*, *> = ViewTags.views
        InsetsHelper.setOnApplyWindowInsetsListener(rootView, insetsListener)

        val viewModel = getViewModel()
        FlowCollectors.collectWithLifecycle(
            this,
            viewModel.uiState,
            StateRenderReference(
                2,
                this,
                AuthViaCodeFragment::class.java,
                "renderUiState",
                "renderUiState(Lcom/zenrorio/phoenix/ui/screen/profile/authviacode/AuthViaCodeViewModel\$State;)V",
                4,
                4
            )
        )

        val events = viewModel.events
        val lifecycleOwner = viewLifecycleOwner
        val eventReference = EventRenderReference(
            1,
            this,
            AuthViaCodeFragment::class.java,
            "renderUiEvent",
            "renderUiEvent(Lcom/zenrorio/phoenix/ui/screen/profile/authviacode/AuthViaCodeViewModel\$UiEvent;)V",
            0,
            11
        )
        // Events are tied to the view lifecycle, not the fragment's, so the observer is dropped
        // when the view is destroyed.
        events.observe(lifecycleOwner, ObserverWrapper(eventReference, 1))

        getViewBinding().titleEditText.addTextChangedListener(CodeTextWatcher(0, this))
    }

    /**
     * Resolves the binding through the delegate, using the property described in properties[0].
     */
    fun getViewBinding(): AuthViaCodeBinding {
        val property = properties[0]
        val value = viewBindingDelegate.getValue(this, property)
        return value as AuthViaCodeBinding
    }

    fun getViewModel(): AuthCodeViewModel {
        return viewModelLazy.value as AuthCodeViewModel
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        FragmentUtils.handleConfigurationChange(this)
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    fun onDialogAction(dialogActionEvent: DialogActionEvent) {
        // Only the positive button of the dialog with request code 3231 clears the input. Other
        // dialog results are ignored.
        if (dialogActionEvent.resultCode == DialogInterface.BUTTON_POSITIVE && dialogActionEvent.requestCode == 3231) {
            ViewUtils.clearInput(getViewBinding().titleEditText)
        }
    }
}
