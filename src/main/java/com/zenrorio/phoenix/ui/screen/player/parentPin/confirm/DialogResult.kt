package com.zenrorio.phoenix.ui.screen.player.parentPin.confirm

/** How the parental PIN confirmation dialog ended. */
sealed interface DialogResult {
    data object Success : DialogResult
    data object Incorrect : DialogResult
    data class Error(val message: String) : DialogResult
    /** The account has no parental PIN on the server. */
    data class NotSet(val message: String?) : DialogResult
    data object Cancelled : DialogResult
}
