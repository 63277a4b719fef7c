/*
 * Skips SMS code entry: hides the keyboard, sends SkipSmsCode, marks the code handled on the auth
 * view model, then refreshes navigation.
 */
package com.zenrorio.phoenix.ui.screen.authentication

import com.zenrorio.phoenix.viewmodel.authorization.AuthAction
import com.zenrorio.phoenix.views.SmsCodeEditText
import valvovia.ViewUtils

internal class SkipSmsCodeAction(private val smsCode: SmsCodeEditText, private val fragment: AuthenticationFragment) : () -> Unit {
    override operator fun invoke() {
        ViewUtils.hideKeyboard(smsCode)
        // Here the action is sent before onSmsCodeHandled is called, the reverse of
        // ConfirmSmsCodeAction.
        fragment.sendAction(AuthAction.SkipSmsCode)
        fragment.getAuthViewModel().onSmsCodeHandled()
        fragment.refreshNavigation()
    }
}
