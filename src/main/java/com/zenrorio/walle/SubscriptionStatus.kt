/*
 * States held in Subscription.status; SS_UNKNOWN is the first constant, ordinal zero.
 */
package com.zenrorio.walle

enum class SubscriptionStatus {
    SS_UNKNOWN,
    SS_ACTIVE,
    SS_DELETED,
    SS_LOCKED,
    SS_FINISHED
}
