package com.zenrorio.phoenix.ui.screen.auth.exceptions

class MoreThanPossibleDevicesException: Exception() {
    /**
     * Starts null, and only this class can change it.
     */
    override var message: String? = null
        private set
}
