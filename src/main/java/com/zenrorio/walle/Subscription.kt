/*
 * Immutable record of one subscription; start and stop times stay as unparsed strings.
 */
package com.zenrorio.walle

data class Subscription(
    val counter: Int,
    val id: String,
    val isCounterSubs: Boolean,
    val serviceCode: String,
    val name: String,
    val startTime: String,
    val status: SubscriptionStatus,
    val stopTime: String
)
