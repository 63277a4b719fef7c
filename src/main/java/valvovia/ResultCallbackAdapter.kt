/*
 * Routes results from the authentication and logout screens back to a session activity or a
 * parent-PIN fragment. As a FunctionAdapter, it exposes a reference to the matching handler
 * method, and equals and hashCode compare that reference. As a result, two adapters for the same
 * handler on the same target count as equal. onActivityResult does not call that reference; it
 * handles the result directly.
 */
package valvovia

import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zenrorio.phoenix.ui.screen.parentControl.input.ParentInputPinFragment
import com.zenrorio.tricoloronline.mobile.R

/**
 * One class serves three callbacks picked by kind. Kind 0 handles an auth result and kind 1 a
 * logout result, both on BaseSessionActivity. Any other kind handles a logout result on
 * ParentInputPinFragment. target must match the kind, or the casts throw ClassCastException.
 */
class ResultCallbackAdapter(val target: Any, val kind: Int) :
    ActivityResultCallback<Any>, kotlin.jvm.internal.FunctionAdapter {

    /**
     * Each reference has arity 1 and names the target's handler together with its JVM signature.
     * It has to match the handler exactly for equality with other adapters of the same method to
     * hold.
     */
    override fun getFunctionDelegate(): Function<*> = when (kind) {
            0 -> kotlin.jvm.internal.AdaptedFunctionReference(
                1, target as BaseSessionActivity, BaseSessionActivity::class.java, "handleAuthResult",
                "handleAuthResult(Lcom/zenrorio/phoenix/ui/screen/authentication/AuthenticationActivity\$Result;)V", 0
            )
            1 -> kotlin.jvm.internal.AdaptedFunctionReference(
                1, target as BaseSessionActivity, BaseSessionActivity::class.java, "handleLogoutResult",
                "handleLogoutResult(Lcom/zenrorio/phoenix/ui/screen/authentication/LogoutActivity\$Result;)V", 0
            )
            else -> kotlin.jvm.internal.AdaptedFunctionReference(
                1, target as ParentInputPinFragment, ParentInputPinFragment::class.java, "handleLogoutResult",
                "handleLogoutResult(Lcom/zenrorio/phoenix/ui/screen/authentication/LogoutActivity\$Result;)V", 0
            )
        }

    /**
     * All three branches are the same. The other object must also be a FunctionAdapter callback
     * with an equal delegate, so kind only affects equality through the delegate it builds.
     */
    override fun equals(other: Any?): Boolean = when (kind) {
        0 -> other is ActivityResultCallback<*> && other is kotlin.jvm.internal.FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
        1 -> other is ActivityResultCallback<*> && other is kotlin.jvm.internal.FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
        else -> other is ActivityResultCallback<*> && other is kotlin.jvm.internal.FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashes the same delegate that equals compares, so the two methods stay consistent.
     */
    override fun hashCode(): Int = when (kind) {
        0 -> getFunctionDelegate().hashCode()
        1 -> getFunctionDelegate().hashCode()
        else -> getFunctionDelegate().hashCode()
    }

    /**
     * The result's type must match kind. An AuthResult for kind 0, or a LogoutResult for any other
     * kind, is cast without a check, and a wrong type throws ClassCastException.
     */
    override fun onActivityResult(result: Any) {
        val cancelToken = LogoutCancelled
        when (kind) {
            0 -> {
                val result = result as AuthResult
                val activity = target as BaseSessionActivity
                // By ordinal: 0 marks the result handled, 1 does nothing, and 2 acts as a back
                // press.
                when (result.ordinal) {
                    0 -> activity.onResultHandled()
                    1 -> {}
                    2 -> activity.onBackPressedDispatcher.onBackPressed()
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val result = result as LogoutResult
                val activity = target as BaseSessionActivity
                // A confirmed PIN result emits on eventFlow, and an unconfirmed one does nothing.
                // tryEmit does not suspend and returns false if the flow cannot take the event
                // right away.
                if (result is LogoutPinResult) {
                    if (result.confirmed) {
                        activity.eventFlow.tryEmit(Unit)
                    }
                } else if (result == cancelToken) {
                    activity.onBackPressedDispatcher.onBackPressed()
                } else if (result is LogoutCompleted) {
                    // A completed logout that asks for a refresh shows a toast first.
                    // refreshIfNeeded is called either way with the same flag.
                    val shouldRestartApp = result.refresh
                    if (shouldRestartApp) {
                        android.widget.Toast.makeText(activity, R.string.out_from_account_text, android.widget.Toast.LENGTH_SHORT).show()
                    }
                    activity.refreshIfNeeded(shouldRestartApp)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                val result = result as LogoutResult
                val fragment = target as ParentInputPinFragment
                // On cancel, the fragment navigates up in its nav graph instead of pressing back
                // on the activity.
                if (result == cancelToken) {
                    fragment.findNavController().navigateUp()
                } else if (result is LogoutPinResult) {
                    if (result.confirmed) {
                        // Stores SuccessCheck under PARENT_PIN_SCREEN_FLOW_RESULT_KEY on the
                        // previous back-stack entry, so the screen below can read the outcome.
                        // With no previous entry nothing is stored, but navigateUp still runs. An
                        // unconfirmed result does nothing.
                        fragment.findNavController().previousBackStackEntry?.savedStateHandle?.set("PARENT_PIN_SCREEN_FLOW_RESULT_KEY", com.zenrorio.phoenix.ui.screen.parentControl.ParentPinScreenFlowResult.SuccessCheck)
                        fragment.findNavController().navigateUp()
                    }
                } else if (result is LogoutCompleted) {
                    (fragment.requireActivity() as BaseSessionActivity).refreshIfNeeded(true)
                    // The host returned by L() must be an BaseSessionActivity, or the cast above
                    // throws.
                    fragment.findNavController().navigateUp()
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
