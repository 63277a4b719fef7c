/*
 * Names the two modes of the parent PIN input screen.
 */
package com.zenrorio.phoenix.ui.screen.parentControl.input

enum class ParentInputPinFragmentType {
    CheckPin,
    TurnOffPin
}
