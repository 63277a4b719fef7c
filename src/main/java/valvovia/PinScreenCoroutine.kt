/*
 * Drives the authentication activity from coroutines. One path waits for the result the parent PIN
 * install screen leaves in its back stack entry's saved state, then finishes the activity or
 * throws. Another streams the view model's events into an AuthEventCollector. The lifecycle path
 * creates a fresh mode-1 instance and hands it to repeatOnLifecycleState with CREATED.
 */
package valvovia

import com.zenrorio.phoenix.ui.screen.authentication.AuthenticationActivity
import com.zenrorio.tricoloronline.mobile.R
import java.util.Objects
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Coroutine body bound to an [AuthenticationActivity]. [mode] 0 waits for the parent PIN flow result,
 * 1 collects the view model events, any other value runs mode 1 while the activity is created.
 */
class PinScreenCoroutine(
    private val activity: AuthenticationActivity,
    private val mode: Int,
) : suspend (LaunchScope) -> Unit {

    override suspend fun invoke(scope: LaunchScope) {
        when (mode) {
            0 -> awaitFlowResult()
            1 -> collectAds()
            else -> observeCreated()
        }
    }

    private suspend fun awaitFlowResult() {
        val holder = (activity.statusArgs.value as ScreenContext).navController
            .getBackStackEntry(R.id.parent_pin_install_with_notification).savedStateHandle
            .value as SavedStateHolder
        val store = holder.store
        val flows = store.flows as LinkedHashMap<String, Any?>
        val regular = store.regular as LinkedHashMap<String, Any?>
        val resultFlow: ValueFlow
        // The key may live in flows or in mutableFlows. In whichever map is chosen, a stored flow
        // is reused. Otherwise a MutableStateFlow seeded from regular's value is created and
        // stored, and regular first gains a null entry if the key was absent.
        if (flows.containsKey("PARENT_PIN_SCREEN_FLOW_RESULT_KEY")) {
            var flow = flows["PARENT_PIN_SCREEN_FLOW_RESULT_KEY"]
            if (flow == null) {
                if (!regular.containsKey("PARENT_PIN_SCREEN_FLOW_RESULT_KEY")) {
                    regular["PARENT_PIN_SCREEN_FLOW_RESULT_KEY"] = null
                }
                flow = MutableStateFlow(regular["PARENT_PIN_SCREEN_FLOW_RESULT_KEY"])
                flows["PARENT_PIN_SCREEN_FLOW_RESULT_KEY"] = flow
            }
            resultFlow = BillingErrorMapper.asReadOnlyFlow(flow as MutableValueFlow)
        } else {
            val mutableFlows = store.mutableFlows as LinkedHashMap<String, Any?>
            var flow = mutableFlows["PARENT_PIN_SCREEN_FLOW_RESULT_KEY"]
            if (flow == null) {
                if (!regular.containsKey("PARENT_PIN_SCREEN_FLOW_RESULT_KEY")) {
                    regular["PARENT_PIN_SCREEN_FLOW_RESULT_KEY"] = null
                }
                flow = MutableStateFlow(regular["PARENT_PIN_SCREEN_FLOW_RESULT_KEY"])
                mutableFlows["PARENT_PIN_SCREEN_FLOW_RESULT_KEY"] = flow
            }
            resultFlow = BillingErrorMapper.asReadOnlyFlow(flow as MutableValueFlow)
        }
        // Suspends until the first value passing FilteredFlow mode 9 arrives.
        val result = ApplicationProvider.awaitFirst(FilteredFlow(resultFlow, 9)) as PinFlowResult
        Objects.toString(result)
        // Done and Installed finish the activity with SuccessAuth. Failure, Cancelled and
        // NotStarted raise an illegal-state error naming the activity's TAG. Anything else throws
        // NoWhenBranchMatchedException.
        if (result != PinFlowDone && result != PinFlowInstalled) {
            if (result !is PinFlowFailure && result != PinFlowCancelled && result != PinFlowNotStarted) {
                throw NoWhenBranchMatchedException()
            } else {
                DispatchAdapter.throwIllegalState("current flow not exist for " + AuthenticationActivity.TAG)
            }
        } else {
            activity.finishWithResult(EventTracker.SuccessAuth)
        }
    }

    private suspend fun collectAds() {
        (activity.viewModel.value as AuthenticationViewModel).events.collect(AuthEventCollector(activity, 0))
    }

    private suspend fun observeCreated() {
        BillingErrorMapper.repeatOnLifecycleState(activity, LifecycleState.CREATED, PinScreenCoroutine(activity, 1))
    }
}
