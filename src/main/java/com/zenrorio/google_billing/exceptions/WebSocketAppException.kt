/*
 * Mask 1 nulls the message but keeps the given reason.
 */
package com.zenrorio.google_billing.exceptions

class WebSocketAppException(reason: String?, mask: Int): BillingException(reason, mask)
