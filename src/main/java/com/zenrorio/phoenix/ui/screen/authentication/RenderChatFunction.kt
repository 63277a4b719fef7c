/*
 * Passes each view state to the fragment's renderChat, so it can serve as a callback for state
 * updates.
 */
package com.zenrorio.phoenix.ui.screen.authentication

import com.zenrorio.phoenix.viewmodel.authorization.ViewState

internal class RenderChatFunction(private val fragment: AuthenticationFragment) : (ViewState) -> Unit {
    override operator fun invoke(stateHolder: ViewState) {
        fragment.renderChat(stateHolder)
    }
}
