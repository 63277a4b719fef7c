/*
 * Mask 0 keeps reason and sets the Unauthorized message; mask 3 clears both.
 */
package com.zenrorio.google_billing.exceptions

class WebSocketUnauthorizedException(reason:String?, mask: Int): BillingException(reason, mask)
