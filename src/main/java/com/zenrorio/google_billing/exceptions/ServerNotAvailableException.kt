/*
 * With mask 0, message becomes UNAUTHORIZED_REASON and reason stays.
 */
package com.zenrorio.google_billing.exceptions

class ServerNotAvailableException(reason:String?, mask: Int): BillingException(reason, mask)
