package com.zenrorio.phoenix.ui.screen.auth.exceptions

class MoreThanPossibleDevicesException(val devicesCount: Int? = null, message: String? = null) : Exception() {
    /**
     * Starts as given, and only this class can change it.
     */
    override var message: String? = message
        private set
}
