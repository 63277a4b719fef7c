/*
 * Mask 2 keeps the UNAUTHORIZED_REASON message but nulls the reason.
 */
package com.zenrorio.google_billing.exceptions

class ServerTimeoutException(reason: String?, mask: Int): BillingException(reason, mask)
