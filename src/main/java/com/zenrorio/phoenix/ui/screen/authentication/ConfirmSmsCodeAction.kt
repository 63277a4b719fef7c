/*
 * Confirms an entered SMS code: hides the keyboard, reads the field, marks the code handled on the
 * auth view model, sends a confirm action, then refreshes navigation.
 */
package com.zenrorio.phoenix.ui.screen.authentication

import com.zenrorio.phoenix.viewmodel.authorization.AuthAction
import com.zenrorio.phoenix.viewmodel.authorization.IdentifierInput
import com.zenrorio.phoenix.viewmodel.authorization.IdentifierType
import com.zenrorio.phoenix.views.SmsCodeEditText
import valvovia.ViewUtils

internal class ConfirmSmsCodeAction(
    private val smsCode: SmsCodeEditText,
    private val fragment: AuthenticationFragment
) : () -> Unit {
    override operator fun invoke() {
        ViewUtils.hideKeyboard(smsCode)
        // The field text is sent as is; an empty field becomes an empty code, since nothing checks
        // its length.
        val smsCode = smsCode.text.toString()
        // Here the code is marked handled before the action is sent; SkipSmsCodeAction uses the
        // opposite order.
        fragment.getAuthViewModel().onSmsCodeHandled()
        fragment.sendAction(AuthAction.ConfirmSmsCode(IdentifierInput(smsCode, IdentifierType.SMS)))
        fragment.refreshNavigation()
    }
}
