package com.zenrorio.phoenix.viewmodel.authorization

import inputfield.EditInputType
import inputfield.InputType

/** What the user did on the older sign-in screen. */
sealed interface AuthAction {
    /** The main button with what was typed ([input] null: nothing typed). */
    data class Input(val input: UserInput?) : AuthAction
    object Secondary : AuthAction
    object EditNumber : AuthAction
    data class Agreement(val accepted: Boolean) : AuthAction

    data class UserInput(val type: InputType, val value: String)
}

/** The kind of the sign-in's input field (how the screen draws it). */
sealed interface OverlayComponent {
    object Default : OverlayComponent
    object Hidden : OverlayComponent
    object Disabled : OverlayComponent
    object Clear : OverlayComponent
    object Counter : OverlayComponent
    object Loading : OverlayComponent
    object Resend : OverlayComponent
    object OverlayVisibility : OverlayComponent
    object Continue : OverlayComponent
    object Unavailable : OverlayComponent
    object TricolorId : OverlayComponent
    object Placeholder : OverlayComponent
    data class Hint(val hint: String?) : OverlayComponent
    data class Identifier(val editInputType: EditInputType, val identifier: String?) : OverlayComponent
    data class Title(val title: String?) : OverlayComponent
    data class Text(val text: String?) : OverlayComponent
}
