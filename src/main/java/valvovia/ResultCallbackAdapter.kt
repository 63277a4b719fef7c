package valvovia

import com.zenrorio.phoenix.ui.screen.parentControl.input.ParentInputPinFragment
import com.zenrorio.tricoloronline.mobile.R

/**
 * One class serves three callbacks picked by kind. Kind 0 handles an auth result and kind 1 a
 * logout result, both on AuthHostActivity. Any other kind handles a logout result on
 * ParentInputPinFragment. target must match the kind, or the casts throw ClassCastException.
 */
class ResultCallbackAdapter(val target: Any, val kind: Int) :
    ResultCallback, FunctionDelegateHolder {

    /**
     * A new reference is built on every read, naming the target and the handler method for this
     * kind. equals and hashCode go through it, so two adapters with the same target and kind
     * compare equal.
     */
    override val functionDelegate: AdSessionHost
        get() = when (kind) {
            0 -> AdaptedFunctionReference(
                1, 0, AuthHostActivity::class.java, target as AuthHostActivity, "handleAuthResult",
                "handleAuthResult(Lcom/zenrorio/phoenix/ui/screen/authentication/AuthenticationActivity\$Result;)V"
            )
            1 -> AdaptedFunctionReference(
                1, 0, AuthHostActivity::class.java, target as AuthHostActivity, "handleLogoutResult",
                "handleLogoutResult(Lcom/zenrorio/phoenix/ui/screen/authentication/LogoutActivity\$Result;)V"
            )
            else -> AdaptedFunctionReference(
                1, 0, ParentInputPinFragment::class.java, target as ParentInputPinFragment, "handleLogoutResult",
                "handleLogoutResult(Lcom/zenrorio/phoenix/ui/screen/authentication/LogoutActivity\$Result;)V"
            )
        }

    /**
     * All three branches are identical. Equality depends only on the function reference, not on
     * kind directly.
     */
    override fun equals(other: Any?): Boolean = when (kind) {
        0 -> other is ResultCallback && other is FunctionDelegateHolder && functionDelegate == other.functionDelegate
        1 -> other is ResultCallback && other is FunctionDelegateHolder && functionDelegate == other.functionDelegate
        else -> other is ResultCallback && other is FunctionDelegateHolder && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = when (kind) {
        0 -> functionDelegate.hashCode()
        1 -> functionDelegate.hashCode()
        else -> functionDelegate.hashCode()
    }

    override fun onActivityResult(result: Any) {
        // The cancel result is matched by equality against this singleton, not by type.
        val cancelToken = LogoutCancelled.INSTANCE
        when (kind) {
            0 -> {
                val result = result as AuthResult
                val activity = target as AuthHostActivity
                // Ordinal 0 starts the session, 1 does nothing, and 2 goes back. Any other ordinal
                // fails.
                when (result.ordinal) {
                    0 -> activity.onSessionStart()
                    1 -> {}
                    2 -> activity.onBackPressedDispatcher.onBackPressed()
                    else -> AssertionsJvm.noWhenBranchMatched()
                }
            }
            1 -> {
                val result = result as LogoutResult
                val activity = target as AuthHostActivity
                // For the activity, a PIN result is checked before cancel. An unconfirmed PIN
                // result does nothing.
                if (result is LogoutPinResult) {
                    if (result.confirmed) {
                        activity.eventFlow.emitEvent(Unit)
                    }
                } else if (result == cancelToken) {
                    activity.onBackPressedDispatcher.onBackPressed()
                } else if (result is LogoutCompleted) {
                    val shouldRestartApp = result.refresh
                    // When refresh is set, the toast is shown before refreshIfNeeded runs.
                    if (shouldRestartApp) {
                        AppUtils.showToast(R.string.out_from_account_text)
                    }
                    activity.refreshIfNeeded(shouldRestartApp)
                } else {
                    AssertionsJvm.noWhenBranchMatched()
                }
            }
            else -> {
                val result = result as LogoutResult
                val fragment = target as ParentInputPinFragment
                // For the fragment, cancel is checked first and leaves the screen.
                if (result == cancelToken) {
                    FragmentNavigation.navigateUp(fragment)
                } else if (result is LogoutPinResult) {
                    if (result.confirmed) {
                        // The result is stored under this key before navigating up. Anything
                        // reading it must use the exact same key string.
                        FragmentNavigation.setResult(fragment, "PARENT_PIN_SCREEN_FLOW_RESULT_KEY", PinFlowResult(true))
                        FragmentNavigation.navigateUp(fragment)
                    }
                } else if (result is LogoutCompleted) {
                    (fragment.L() as AuthHostActivity).onLoggedOut()
                    // The host returned by L() must be an AuthHostActivity, or the cast above
                    // throws.
                    FragmentNavigation.navigateUp(fragment)
                } else {
                    AssertionsJvm.noWhenBranchMatched()
                }
            }
        }
    }
}
