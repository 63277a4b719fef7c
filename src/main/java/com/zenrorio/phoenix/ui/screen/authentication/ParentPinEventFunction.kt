/*
 * Routes each parent-PIN flow result to the fragment's onParentPinEvent handler, as a reusable
 * function object.
 */
package com.zenrorio.phoenix.ui.screen.authentication

internal class ParentPinEventFunction(
    private val fragment: AuthenticationFragment
) : (AuthParentPinActionFlowResult) -> Unit {
    override operator fun invoke(result: AuthParentPinActionFlowResult) {
        fragment.onParentPinEvent(result)
    }
}
