/*
 * Lists five states of the parental PIN check: three objects with no data, and ServerNotSet and
 * Error, which each carry a UiText message.
 */
package com.zenrorio.phoenix.ui.screen.player.parentPin.confirm

import com.zenrorio.util.architecture.UiText

/** The parental PIN check's state in ParentPinConfirmationDialogViewModel. */
sealed interface ParentPinConfirmationState {
    object Idle : ParentPinConfirmationState
    object Success : ParentPinConfirmationState
    object Incorrect : ParentPinConfirmationState
    data class ServerNotSet(val message: UiText) : ParentPinConfirmationState
    data class Error(val message: UiText) : ParentPinConfirmationState
}
