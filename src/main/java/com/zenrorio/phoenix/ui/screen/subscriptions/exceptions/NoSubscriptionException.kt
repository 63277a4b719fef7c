/*
 * Exception for a missing subscription, with one shared instance for a null one.
 */
package com.zenrorio.phoenix.ui.screen.subscriptions.exceptions

class NoSubscriptionException constructor(message: String) : RuntimeException(message) {
    companion object {
        @JvmField
        val NULL_SUBSCRIPTION = NoSubscriptionException("Received subscription is null")
    }
}
