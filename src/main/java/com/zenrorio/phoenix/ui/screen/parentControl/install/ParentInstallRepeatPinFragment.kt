/*
 * Runs the confirmation step of PIN setup, where the user retypes the code and
 * ParentInstallRepeatPinViewModel, built from the navigation arguments, reports state and events
 * back. State toggles the mismatch error; a PinInstalled event finishes with success, while an
 * Error event opens dialog 3231, whose positive button, delivered over EventBus, finishes with
 * ErrorInstallation. finishWithResult stores the result in the saved state of the flow graph's
 * start entry, so the screen that began the flow can read it, then pops the PIN screens unless the
 * flow is authorization. The fragment is registered with EventBus only between onResume and
 * onPause.
 */
package com.zenrorio.phoenix.ui.screen.parentControl.install

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zenrorio.tricoloronline.mobile.R
import com.zenrorio.tricoloronline.mobile.databinding.FmtParentInstallRepeatPinBinding
import valvovia.AppToolbarMenuItem
import valvovia.DialogActionEvent
import valvovia.EdgeToEdge
import valvovia.Flow
import com.zenrorio.phoenix.ui.screen.parentControl.ParentPinScreenFlowResult
import valvovia.ParentInstallRepeatPinFragmentArgs
import valvovia.ParentInstallRepeatPinHandler
import valvovia.actionDialog
import valvovia.ParentInstallRepeatPinViewModel
import valvovia.ParentPinFlowViewModel
import valvovia.addBackHandler
import valvovia.flow
import valvovia.collectFlow
import valvovia.showKeyboard
import by.kirich1409.viewbindingdelegate.viewBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ParentInstallRepeatPinFragment : Fragment(R.layout.fmt_parent_install_repeat_pin) {

    /**
     * Navigation arguments despite the name, filled from the bundle the first PIN screen passes
     * (pinCode and isNotSettingsFlowGraph).
     */
    private val pinViewModel: ParentInstallRepeatPinFragmentArgs by navArgs()
    private val viewBinding: FmtParentInstallRepeatPinBinding by viewBinding(
        FmtParentInstallRepeatPinBinding::bind
    )

    /**
     * Scoped to this fragment and given the whole argument object through Koin parameters; its
     * isDifferentCodes state drives the mismatch error.
     */
    internal val repeatViewModel: ParentInstallRepeatPinViewModel by viewModel { parametersOf(pinViewModel) }
    internal val flowViewModel: ParentPinFlowViewModel by activityViewModel()

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        viewBinding.pinCodeView.setOnCompletionListener { ParentInstallRepeatPinHandler(this, 1).invoke(it) }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        EdgeToEdge.applyFragmentInsets(this, true)
        viewBinding.toolbar.attachToActivity(null, requireActivity() as AppCompatActivity) {
            findNavController().popBackStack()
        }
        // Only the non-settings path gets a close button; from settings the toolbar's up action is
        // the way out.
        if (pinViewModel.isNotSettingsFlowGraph) {
            viewBinding.toolbar.addButton(
                AppToolbarMenuItem(
                    icon = R.drawable.v_ic_close,
                    onCLick = { ParentInstallRepeatPinHandler(this, 2).invoke(true) }
                )
            )
        }
        viewBinding.pinCodeView.setOnCodeNotFilledInListener { }
        viewBinding.pinCodeView.pinCodeEditText.showKeyboard()
        viewBinding.hintContainer.root.isVisible = pinViewModel.isNotSettingsFlowGraph
        with(repeatViewModel) {
            collectFlow(viewModelState, ::renderUiState)
            uiEvents.observe(viewLifecycleOwner, ::renderUiEvent)
        }
        addBackHandler { ParentInstallRepeatPinHandler(this, 0).invoke { findNavController().popBackStack() } }
    }

    private fun renderUiState(uiState: ParentInstallRepeatPinViewModel.UiState) {
        // Any state with isDifferentCodes false clears the error, so a new emission after a
        // mismatch removes the message.
        if (uiState.isDifferentCodes) viewBinding.pinCodeView.showDifferentCodesError() else viewBinding.pinCodeView.clearError()
    }

    // A set PIN finishes the flow; a failure is told in dialog 3231 (OK only, not cancelable).
    private fun renderUiEvent(event: ParentInstallRepeatPinViewModel.UiEvent) {
        when (event) {
            ParentInstallRepeatPinViewModel.UiEvent.PinInstalled -> finishWithResult(ParentPinScreenFlowResult.SuccessInstallation)
            is ParentInstallRepeatPinViewModel.UiEvent.Error -> actionDialog(3231, event.error.message?.takeIf { it.isNotEmpty() } ?: getString(R.string.unexpected_error)) {
                ParentInstallRepeatPinHandler(this@ParentInstallRepeatPinFragment, 3).invoke(this)
            }.show(childFragmentManager, null)
        }
    }

    // Stores the result on the start entry of the current flow's graph and, outside
    // authorization, pops back past the first PIN screen.
    private fun finishWithResult(result: ParentPinScreenFlowResult) {
        val currentFlow = findNavController().flow
        val graphId = currentFlow.graphId
        val currentDestination = checkNotNull(findNavController().currentDestination)
        // Walks from the current destination up through its parent graphs to find the one whose id
        // equals the flow's graph id.
        val flowDestination = currentDestination.hierarchy.firstOrNull { it.id == graphId }
        // If that ancestor is a NavGraph its start destination receives the result, e.g. graph 10
        // starting at 11 puts it on entry 11; if none matches or it is not a graph, the graph id
        // itself is used.
        val entryDestinationId = if (flowDestination is NavGraph) flowDestination.startDestinationId else graphId
        // getBackStackEntry throws when the id is not on the back stack; runCatching turns that
        // into null and the result is then not stored.
        val entry = runCatching { findNavController().getBackStackEntry(entryDestinationId) }.getOrNull()
        entry?.savedStateHandle?.set("PARENT_PIN_SCREEN_FLOW_RESULT_KEY", result)
        // In authorization the back stack is left as is; otherwise the pop is inclusive, removing
        // up to and including parentNotificationPin on the non-settings path or parentInstallPin
        // from settings.
        if (currentFlow != Flow.Authorization) {
            val nextId = if (pinViewModel.isNotSettingsFlowGraph) {
                R.id.parentNotificationPin
            } else {
                R.id.parentInstallPin
            }
            findNavController().popBackStack(nextId, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDialogAction(action: DialogActionEvent) {
        // Only the positive button of dialog 3231 finishes with Error; every other dialog event
        // is ignored.
        if (action.resultCode == DialogInterface.BUTTON_POSITIVE && action.requestCode == 3231) {
            finishWithResult(ParentPinScreenFlowResult.ErrorInstallation)
        }
    }
}
