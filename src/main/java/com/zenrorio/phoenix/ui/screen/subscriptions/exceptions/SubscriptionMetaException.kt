package com.zenrorio.phoenix.ui.screen.subscriptions.exceptions

/**
 * Unchecked like NoSubscriptionException, so callers are not forced to catch it; it carries only a
 * message.
 */
class SubscriptionMetaException constructor(message: String?) : RuntimeException(message) {
    companion object {
        /**
         * A subscription whose description the server could not give comes back with an error code
         * and text instead; only a blocked one carries its error as its state, and 1001 (sign in first, a guest's) is no failure.
         */
        fun check(details: List<valvovia.SubscriptionDetails>) {
            details.firstOrNull { it.errorCode != null && it.errorCode != 1001 && it.code != valvovia.SubscriptionCode.Blocked }
                ?.let { throw SubscriptionMetaException(it.errorText ?: "Subscription ${it.id} has no description") }
        }
    }
}
