package com.zenrorio.phoenix.ui.screen.subscriptions.exceptions

/**
 * Unchecked like NoSubscriptionException, so callers are not forced to catch it; it carries only a
 * message.
 */
class SubscriptionMetaException constructor(message: String) : RuntimeException(message)
